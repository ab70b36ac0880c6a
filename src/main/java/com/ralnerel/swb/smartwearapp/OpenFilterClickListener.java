/*
 * Starts SelectFilterActivity from the vibrate pattern activity's context when the view is
 * clicked.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class OpenFilterClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    OpenFilterClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openActivity(activity.appContext, SelectFilterActivity.class);
    }
}
