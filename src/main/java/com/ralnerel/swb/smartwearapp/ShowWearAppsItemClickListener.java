package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.AppItem;

/**
 * Launches the tapped app of ShowWearAppsList and records it in the recent list of its kind
 * ("recentphone" keeps the phone list), then closes the list. The "space" row is not tappable.
 */
class ShowWearAppsItemClickListener implements AdapterView.OnItemClickListener {
    final ShowWearAppsList activity;

    ShowWearAppsItemClickListener(ShowWearAppsList activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.vibrate(ShowWearAppsList.appContext, 50);
        AppItem appItem = (AppItem) ShowWearAppsList.items.get(position);
        if (!appItem.getName().equals("space")) {
            if (ShowWearAppsList.action.equals("recentphone")) {
                AppUtils.addRecentPhoneApp(ShowWearAppsList.appContext, appItem);
            } else {
                AppUtils.addRecentApp(ShowWearAppsList.appContext, appItem);
            }
            appItem.launch(ShowWearAppsList.appContext);
            activity.finish();
        }
    }
}
