/*
 * Launches the grid item at the clicked position from the shared static item list, then closes the
 * current activity; items named "space" are blank cells and a click on them does nothing.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView adapterView , View view, int position, long id)
    {
        String tag = GridAppView.logTag;
        Context context = GridAppView.appContext;
        AppUtils.logInt(context, tag, "mGridView", position);

        AppItem appItem = (AppItem) GridAppView.gridItems.get(position);

        if (!appItem.getName().equals("space")) {
            // Launches are added to the recent apps unless the grid is showing the "recentphone"
            // action.
            if (!GridAppView.action.equals("recentphone")) {
                AppUtils.addRecentApp(GridAppView.appContext, appItem);
            }
            appItem.launch(GridAppView.appContext);
            MyApp.closeCurrentActivity();
        }
    }
}
