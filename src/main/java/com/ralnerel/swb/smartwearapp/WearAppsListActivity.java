/*
 * Lists apps for the wear UI in one of three modes taken from the "action" extra: all apps sorted
 * by name, recent apps, or recent phone apps. onCreate loads the list, binds it through
 * AppsListAdapter and hooks click listeners that read the static apps, action and appContext
 * fields. A local broadcast receiver for "ShowWearAppsList" is registered in onCreate and
 * unregistered in onDestroy. showProgress and hideProgress manage one reusable progress dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.RelativeLayout;
import com.ralnerel.swb.link.Adapters.AppsListAdapter;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WearAppsListActivity extends ListActivity {
    private static AppsListAdapter adapter;
    /**
     * Shared mode string read by loadApps and AppClickListener; onCreate sets it before loadApps
     * runs.
     */
    static String action;
    List appList;
    private BroadcastReceiver shortcutReceiver;
    /**
     * The same list the adapter displays, so a row position indexes it directly in
     * AppClickListener.
     */
    static List apps = new ArrayList();
    ThemeSettings settings = null;
    static Context appContext;
    static Context activityContext;
    String confName = "Conf";
    private ProgressDialog progressDialog;
    String tag = "SelectShorCutActivity";

    public WearAppsListActivity() {
        this.shortcutReceiver = new ClockSetupReceiver(this);
        this.appList = new ArrayList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;
        setContentView(R.layout.listview_wear);
        settings = AppUtils.loadThemeSettings(appContext);
        RelativeLayout spaceLayout = (RelativeLayout) findViewById(R.id.space);
        if (AppUtils.showBottomSpace()) {
            // 0 is View.VISIBLE and 8 is View.GONE, so the spacer takes no room when hidden.
            spaceLayout.setVisibility(0);
        } else {
            spaceLayout.setVisibility(8);
        }
        this.action = getIntent().getExtras().getString("action");
        apps = loadApps();
        adapter = new AppsListAdapter(this, R.layout.row_list_apps_wear, apps);
        setListAdapter(adapter);
        getListView().setOnItemLongClickListener(new AppLongClickListener(this));
        getListView().setOnItemClickListener(new AppClickListener(this));
        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).registerReceiver(this.shortcutReceiver, new IntentFilter("ShowWearAppsList"));
    }

    private List loadApps() {
        // Any other action leaves appList as it was, which on first load is the empty list from
        // the constructor.
        if (action.equals("all")) {
            this.appList = AppUtils.getAllApps(appContext);
            // Only the full list is sorted; recent lists keep the order AppUtils returns.
            Collections.sort(this.appList, new AppNameComparator2(this));
        } else if (action.equals("recent")) {
            this.appList = AppUtils.getRecentApps(appContext);
        } else if (action.equals("recentphone")) {
            this.appList = AppUtils.getRecentPhoneApps(appContext);
        }
        if (AppUtils.showBottomSpace()) {
            // placeholder entry that keeps the last row clear of the screen edge
            this.appList.add(new AppItem("space", "space", "space"));
        }
        return this.appList;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        android.support.v4.content.LocalBroadcastManager.getInstance(appContext).unregisterReceiver(this.shortcutReceiver);
        // Static references are cleared only if this instance still owns them, so a newer
        // instance's adapter is not wiped.
        if (activityContext == this) {
            activityContext = null;
            adapter = null;
        }
    }

    public void showProgress() {
        // The dialog is built once and reused on later calls.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setTitle(R.string.pleasewait);
            this.progressDialog.setMessage(getString(R.string.loadingapps));
        }
        this.progressDialog.show();
    }

    public void hideProgress() {
        // Dismisses only a dialog that exists and is showing, so a call before showProgress does
        // nothing.
        if (this.progressDialog != null)
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
    }
}
