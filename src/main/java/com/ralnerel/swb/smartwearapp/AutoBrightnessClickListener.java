/*
 * Forwards a click on the auto-brightness icon to the owning SetLuminosityActivity, which switches
 * between automatic and manual brightness.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class AutoBrightnessClickListener implements View.OnClickListener {
    final SetLuminosityActivity activity;

    AutoBrightnessClickListener(SetLuminosityActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.toggleAutoBrightness();
    }
}
