/*
 * Starts SelectFilterActivity from the vibrate pattern activity's context when the button is
 * clicked.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class OpenFilterButtonClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    OpenFilterButtonClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(activity.appContext, SelectFilterActivity.class);
    }
}
