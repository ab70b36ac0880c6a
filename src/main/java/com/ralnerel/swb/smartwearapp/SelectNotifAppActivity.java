package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.AppsListAdapter;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemIcon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app of a notification icon (action "notifapp", with "iconref" and the serialized tile
 * in "icondata") or of an app filter (action "filterapp"). The phone's apps are listed by name.
 */
public class SelectNotifAppActivity extends WaitListActivity {

    static Context appContext;
    String action;
    String iconRef;
    String iconData;
    String configName = "Conf";
    String logTag = "SelectNotifAppActivity";
    List<AppItem> apps = new ArrayList<AppItem>();
    private BroadcastReceiver receiver = new SelectNotifAppReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();

        setContentView(R.layout.listview);
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectapp);

        Bundle extras = getIntent().getExtras();
        // "action" is required. "iconref" and "icondata" are only sent with "notifapp".
        action = extras.getString("action");
        iconRef = extras.getString("iconref");
        iconData = extras.getString("icondata");

        apps = AppUtils.loadPhoneApps(appContext);
        Collections.sort(apps, new SelectNotifAppNameComparator(this));
        setListAdapter(new AppsListAdapter(this, R.layout.row_list_apps, apps));
        getListView().setOnItemClickListener(new SelectNotifAppItemClickListener(this));
        getListView().setOnItemLongClickListener(new SelectNotifAppLongClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectNotifAppActivity"));
    }

    /**
     * Asks how the notification of the new icon is announced.
     */
    final void showConfirmDialog(ItemIcon item, String name) {
        askSound(new SelectNotifAppSoundDialogListener(this, item, name));
    }

    final void showInputDialog(ItemIcon item, String name) {
        askSpokenName(new SelectNotifAppSpeechListener(this, item), name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}
