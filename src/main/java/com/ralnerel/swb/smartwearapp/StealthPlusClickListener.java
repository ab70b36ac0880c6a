/*
 * Click handler that increases by one the value AppUtils.adjustShortValue manages, then refreshes
 * the activity's labels so the new value shows.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StealthPlusClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    StealthPlusClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.adjustShortValue(SetStealthActivity.appContext, 1);
        activity.refreshLabels();
    }
}
