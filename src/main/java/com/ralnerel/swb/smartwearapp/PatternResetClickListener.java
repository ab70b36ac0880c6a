package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PatternResetClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    PatternResetClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Adds a dash. The list is reloaded afterwards so it shows the changed pattern.
        activity.pattern.appendDash();
        activity.loadPatterns();
    }
}
