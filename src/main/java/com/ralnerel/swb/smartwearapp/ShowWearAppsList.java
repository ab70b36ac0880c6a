/*
 * Shows a list of apps whose content depends on the "action" intent extra: "all" gives every app
 * sorted with AllAppsComparator, "recent" gives recent watch apps and "recentphone" gives recent
 * phone apps. When the device needs a spacer, one blank "space" item is added at the end. The
 * adapter, item list and action are static, so the latest instance's values are shared. Short and
 * long item clicks have separate listeners. A receiver listens on the "ShowWearAppsList" action
 * until onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Adapters.AppsListAdapter;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowWearAppsList extends ListActivity {
    static Context appContext = null;
    static Context activityContext = null;
    private static AppsListAdapter listAdapter;
    /**
     * Static and replaced by each onCreate with the freshly loaded list.
     */
    static List items = new ArrayList<>();
    private ProgressDialog progressDialog;
    ThemeSettings wearSettings = null;
    String configKey = "Conf";
    List listItems = new ArrayList<>();
    /**
     * Static, so it holds the action of the most recently created instance.
     */
    static String action;
    String tag = "SelectShorCutActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.listview_wear);
        wearSettings = AppUtils.getThemeSettings(appContext);
        RelativeLayout space = (RelativeLayout) findViewById(R.id.space);
        if (AppUtils.hasSpacer()) {
            space.setVisibility(RelativeLayout.VISIBLE);
        } else {
            space.setVisibility(RelativeLayout.GONE);
        }
        Bundle b = getIntent().getExtras();
        // The intent must carry extras with "action"; a null action makes loadItems throw.
        action = b.getString("action");
        items = loadItems();
        listAdapter = new AppsListAdapter(this, R.layout.row_list_apps_wear,
                items);
        setListAdapter(listAdapter);

        getListView().setOnItemLongClickListener(new ItemLongClickListener(this));
        getListView().setOnItemClickListener(new ShowWearAppsItemClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
                new IntentFilter(
                        "ShowWearAppsList"));
    }

    private List loadItems() {
        // With an unrecognized action no branch runs, and listItems stays the empty ArrayList from
        // field initialization, so only the spacer item, if any, is shown.
        if (action.equals("all")) {
            listItems = AppUtils.getAllApps(appContext);
            // Only the "all" list is sorted; both recent lists keep the order AppUtils returns.
            Collections.sort(listItems, new AllAppsComparator(this));
        } else if (action.equals("recent")) {
            listItems = AppUtils.getRecentApps(appContext);
        } else if (action.equals("recentphone")) {
            listItems = AppUtils.getRecentPhoneApps(appContext);
        }
        if (AppUtils.hasSpacer()) {
            // One placeholder here, unlike the three the grid screen adds.
            listItems.add(new AppItem("space", "space", "space"));
        }
        return listItems;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
        if (activityContext == this) {
            activityContext = null;
        }
        // Clears the static adapter only if this activity still uses it, so a newer instance keeps
        // its own.
        if (listAdapter == getListAdapter()) {
            listAdapter = null;
        }
    }

    public void showProgress() {
        // The dialog is created once per activity and reused by later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private BroadcastReceiver receiver = new ListReceiver(this);

}
