package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long-press handler for the app list in SelectAppsActivity. It vibrates and logs the event
 * through AppUtils.
 */
class SelectAppsLongClickListener implements AdapterView.OnItemLongClickListener
{
    final SelectAppsActivity activity;

    SelectAppsLongClickListener(SelectAppsActivity activity)
    {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView parent, View view,
                                   int position, long id)
    {
        AppUtils.vibrate(SelectAppsActivity.appContext, 50);

        AppUtils.log(SelectAppsActivity.appContext, activity.logTag,
                "setOnItemLongClickListener", "setOnItemLongClickListener");

        // Returning true marks the long press as consumed, so Android doesn't also deliver a
        // normal item click for it.
        return (true);
    }
}
