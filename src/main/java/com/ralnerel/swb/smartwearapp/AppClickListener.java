/*
 * Runs on a tap in the wear app list: the AppItem at the tapped position of the static apps list
 * is recorded as recent, launched, and then the activity finishes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;
import com.ralnerel.swb.link.items.AppItem;

class AppClickListener implements AdapterView.OnItemClickListener {
    final WearAppsListActivity activity;

    AppClickListener(WearAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.vibrate(WearAppsListActivity.appContext, 50);
        AppItem appItem = (AppItem) WearAppsListActivity.apps.get(position);
        // The "space" placeholder row added by loadApps is ignored here.
        if (!appItem.getName().equals("space")) {
            // Only "recentphone" mode writes the phone recent list; every other mode writes the
            // general one.
            if (activity.action.equals("recentphone")) {
                AppUtils.addRecentPhoneApp(WearAppsListActivity.appContext, appItem);
            } else {
                AppUtils.addRecentApp(WearAppsListActivity.appContext, appItem);
            }
            appItem.launch(activity.appContext);
            activity.finish();
        }
    }
}
