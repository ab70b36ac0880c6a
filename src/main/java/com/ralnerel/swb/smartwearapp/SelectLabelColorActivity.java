package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.LabelColorsAdapter;
import com.ralnerel.swb.link.items.ItemIcon;

import java.util.ArrayList;

/**
 * Label colour picker of the icon setup screen: the icon's label drawn in each icon colour. The
 * icon being edited is the one EditIconSetupActivity stored just before opening this screen.
 */
public class SelectLabelColorActivity extends WaitListActivity {

    static Context appContext;
    static ItemIcon currentItem;
    /**
     * Set while iconHelper waits for a bitmap; the receiver's "bitmapready" closes it once.
     */
    static Boolean ready = false;
    MaterialDialog iconHelper;
    ArrayList colorNames = new ArrayList();
    String colorType;
    String configName = "Conf";
    String logTag = "SelectLabelColorActivity";
    private BroadcastReceiver receiver = new LabelColorMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();

        setContentView(R.layout.listview);
        ((TextView) findViewById(R.id.titre)).setText(R.string.color);

        Bundle extras = getIntent().getExtras();
        colorType = extras.getString("colortype");

        currentItem = AppUtils.getPendingIcon(appContext);
        colorNames = loadColorNames();
        setListAdapter(new LabelColorsAdapter(this, R.layout.row_list_labelcolors, colorNames, currentItem.getLabel()));
        getListView().setOnItemClickListener(new LabelColorItemClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectLabelColorActivity"));
    }

    /**
     * The label colours are the icon colours that are "#RRGGBB" strings; "nocolore" (the icon as
     * drawn) has no meaning for a label.
     */
    private ArrayList loadColorNames() {
        ArrayList names = new ArrayList();
        String[] colors = AppUtils.getIconColors();
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].startsWith("#"))
                names.add(colors[i]);
        }
        return names;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}
