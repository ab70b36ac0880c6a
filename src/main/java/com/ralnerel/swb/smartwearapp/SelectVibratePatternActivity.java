/*
 * Lists the saved vibration patterns in a ListActivity and wires the click, long-click and add
 * handlers. When no pattern is saved yet, it starts SetVibratePatternActivity with action "add"
 * instead of building the list. setupList can be called again to rebuild the list from the
 * patterns field.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;

import com.ralnerel.swb.link.Adapters.StealthListAdapter2;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;

public class SelectVibratePatternActivity extends ListActivity {

    static Context appContext;
    static Context activityContext;
    ThemeSettings settings = null;
    String confKey = "Conf";
    String data;
    private static StealthListAdapter2 adapter;
    ArrayList<com.ralnerel.swb.link.items.SosAlert> patterns = new ArrayList();
    String tag = "SelectVibratePatternActivity";
    ImageView addButton;

    private BroadcastReceiver receiver = new VibratePatternMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.listview_patterns);

        settings = AppUtils.loadSettings(appContext);

        Bundle extras = getIntent().getExtras();

        // The launching intent must carry extras; otherwise getExtras returns null and this line
        // throws.
        data = extras.getString("data");

        initViews();

        patterns = AppUtils.loadVibratePatterns(appContext);

        // With no patterns the list is never built here; the add screen is started instead.
        if (patterns.size() == 0) {
            AppUtils.startActivityWithExtra(appContext, SetVibratePatternActivity.class, "action", "add");
        } else {
            setupList();
        }

        // The same receiver object is unregistered in onDestroy.
        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectVibratePatternActivity"));


    }

    final void setupList() {

        // Rebuilds the adapter from the current patterns field, so that field must be refreshed
        // before this is called again.
        adapter = new StealthListAdapter2(this, R.layout.row_list_patterns, patterns);
        setListAdapter(adapter);
        getListView().setOnItemLongClickListener(new VibratePatternItemLongClickListener(this));

        getListView().setOnItemClickListener(new VibratePatternItemClickListener(this));
    }

    private void initViews() {
        addButton = (ImageView) findViewById(R.id.add);
        addButton.setImageBitmap(AppUtils.getIcon(appContext, "add2"));
        addButton.setOnClickListener(new VibratePatternAddClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);

    }

}
