/*
 * Click handler that increases by one the value AppUtils.adjustShortValue2 manages, then refreshes
 * the activity's labels so the new value shows.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StealthPlusResetListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;

    StealthPlusResetListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onClick(View view) {
        AppUtils.adjustShortValue2(SetStealthActivity.appContext, 1);
        activity.refreshLabels();
    }
}
