package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PatternResetClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    PatternResetClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is reloaded after the reset so it shows the changed pattern.
        activity.pattern.reset();
        activity.loadPatterns();
    }
}
