/*
 * Tap handler for the app list in SelectAppsActivity. It passes 50 to AppUtils.vibrate for
 * feedback, and position and id are not read.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SelectAppsItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectAppsActivity activity;

    SelectAppsItemClickListener(SelectAppsActivity activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position,
                            long id)
    {
        AppUtils.vibrate(SelectAppsActivity.appContext, 50);
    }
}
