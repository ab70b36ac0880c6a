package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.AppItem;

/**
 * Launches the tapped app of ShowWearAppsGrid, records it in the recent list and closes the grid.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ShowWearAppsGrid activity;

    GridItemClickListener(ShowWearAppsGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.vibrate(ShowWearAppsGrid.appContext, 50);
        AppItem appItem = (AppItem) activity.appList.get(position);
        // The "space" filler cells are not tappable.
        if (!appItem.getName().equals("space")) {
            AppUtils.addRecentApp(ShowWearAppsGrid.appContext, appItem);
            appItem.launch(ShowWearAppsGrid.appContext);
            activity.finish();
        }
    }
}
