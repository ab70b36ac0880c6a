package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PatternUndoClickListener implements View.OnClickListener {
    final SetVibratePatternActivity activity;

    PatternUndoClickListener(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is reloaded after the undo so it shows the changed pattern.
        activity.pattern.undo();
        activity.loadPatterns();
    }
}
