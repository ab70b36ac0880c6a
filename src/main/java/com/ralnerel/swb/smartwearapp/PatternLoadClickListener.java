package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PatternLoadClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    PatternLoadClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Plays the pattern. Unlike the dash and dot buttons, this listener does not call loadPatterns
        // afterwards.
        activity.pattern.vibrate(activity.appContext);
    }
}
