/*
 * Answers a long press on a wear app row with a short vibration and a log entry.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class AppLongClickListener implements AdapterView.OnItemLongClickListener {
    final WearAppsListActivity activity;

    AppLongClickListener(WearAppsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.vibrate(WearAppsListActivity.appContext, 50);
        AppUtils.log(WearAppsListActivity.appContext, activity.tag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        // Returning true marks the long press as handled, so no item click follows it.
        return true;
    }
}
