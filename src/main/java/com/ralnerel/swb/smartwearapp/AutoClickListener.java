package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Forwards taps on the auto icon of SetLumActivity to toggleAutoMode.
 */
class AutoClickListener implements View.OnClickListener {
    final SetLumActivity activity;

    AutoClickListener(SetLumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleAutoMode();
    }
}
