/*
 * Handles a tap in the background grid of SelectBackgroundActivity. It looks up the filename at
 * the tapped position in backgroundNames, logs it, passes it to PhoneActivity.updateBackground and
 * closes the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SelectBackgroundItemClickListener implements AdapterView.OnItemClickListener
{
    final SelectBackgroundActivity activity;

    SelectBackgroundItemClickListener(SelectBackgroundActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        AppUtils.log(activity.appContext, activity.logTag, "onItemClick",
                activity.backgroundNames.get(position));

        String filename = activity.backgroundNames.get(position);
        AppUtils.log(activity.appContext, activity.logTag, "filename", filename);

        // A static call, so the new background reaches PhoneActivity without an intent. It happens
        // before finish.
        PhoneActivity.updateBackground(filename);

        activity.finish();
    }
}
