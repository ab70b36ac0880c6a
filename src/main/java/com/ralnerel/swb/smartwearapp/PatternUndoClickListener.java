package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PatternUndoClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    PatternUndoClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Adds a dot. The list is reloaded afterwards so it shows the changed pattern.
        activity.pattern.appendDot();
        activity.loadPatterns();
    }
}
