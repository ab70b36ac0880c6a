/*
 * Shows every installed app as a grid, sorted with GridAppsComparator and padded at the end with
 * three blank "space" items when the device needs a spacer. The shared grid-active flag is turned
 * off in onCreate and onResume and back on in onDestroy. The adapter is held in a static field and
 * cleared on destroy only if this grid still uses it. The progress dialog is created on the first
 * showProgress and reused. A receiver is registered on the "SelectFaceBackgroundActivity" action.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.Adapters.AppGridAdapter;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowWearAppsGrid extends Activity {
    static Context appContext = null;
    static Context activityContext = null;
    /**
     * Static, so it outlives the activity until onDestroy clears it.
     */
    private static AppGridAdapter gridAdapter;
    private GridView gridView;
    private ProgressDialog progressDialog;
    ThemeSettings wearSettings = null;
    String configKey = "Conf";
    /**
     * Static and shared across instances of this screen.
     */
    static Boolean reloading = false;
    private String logTag = "ShowWearAppsGrid";
    List appList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;

        wearSettings = AppUtils.getThemeSettings(appContext);
        setContentView(R.layout.grid_apps_wear);

        RelativeLayout space = (RelativeLayout) findViewById(R.id.space);
        if (AppUtils.hasSpacer()) {
            space.setVisibility(RelativeLayout.VISIBLE);
        } else {
            space.setVisibility(RelativeLayout.GONE);
        }
        // Marks the grid inactive while this screen is up; onDestroy sets it back to true.
        AppUtils.setGridActive(appContext, false);
        gridView = (GridView) findViewById(R.id.gridView);

        // Copies the current "savedBackgrounds" value, default true, into the "savedBackgrounds0"
        // entry under this screen's log tag.
        AppUtils.saveBoolean(appContext, logTag, "savedBackgrounds0", AppUtils.getBoolean(appContext, "savedBackgrounds", true));

        appList = loadApps();
        gridAdapter = new AppGridAdapter(this, R.layout.row_grid_apps_wear_withtext, appList, MyApp.getAppContext(), true, "1");
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver,
                new IntentFilter(
                        "SelectFaceBackgroundActivity"));

    }

    private List loadApps() {
        List appList = new ArrayList<>();
        // Replaces the empty list built on the line above; Collections.sort then sorts this list
        // in place, so getAllApps must return a modifiable list.
        appList = AppUtils.getAllApps(appContext);
        Collections.sort(appList, new GridAppsComparator(this));
        if (AppUtils.hasSpacer()) {
            // Added after sorting so the placeholders stay last; for example 7 apps give 10 cells.
            appList.add(new AppItem("space", "space", "space"));
            appList.add(new AppItem("space", "space", "space"));
            appList.add(new AppItem("space", "space", "space"));
        }
        return appList;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.setGridActive(appContext, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.setGridActive(appContext, true);
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
        if (activityContext == this) {
            activityContext = null;
        }
        // Clears the static adapter only if it is still the one attached to this grid, so a newer
        // instance's adapter is kept.
        if (gridView != null && gridView.getAdapter() == gridAdapter) {
            gridAdapter = null;
        }
    }

    public void showProgress() {
        // The dialog is built only once per activity and shown again on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleasewait);
            progressDialog.setMessage(getString(R.string.loadingapps));
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Safe to call before showProgress or twice in a row, since it only dismisses a dialog
        // that exists and is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private BroadcastReceiver receiver = new AppsReceiver(this);

}
