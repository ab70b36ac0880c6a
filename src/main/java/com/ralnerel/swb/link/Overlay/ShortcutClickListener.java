/*
 * Launches the notification bundle at the clicked position from the shared static bundle list,
 * then closes the current activity.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.NotificationBundle;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

final class ShortcutClickListener implements AdapterView.OnItemClickListener
{
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        String tag = GridAppView.logTag;
        Context context = GridAppView.appContext;
        AppUtils.logInt(context, tag, "mGridView", position);

        NotificationBundle NotificationBundle = (NotificationBundle) GridAppView.bundleItems.get(position);

        // Bundles whose app is "space" are blank cells: a click on them launches nothing and the
        // activity stays open.
        if (!NotificationBundle.getApp().equals("space"))
        {
            NotificationBundle.launch(GridAppView.appContext);
            MyApp.closeCurrentActivity();
        }
    }
}
