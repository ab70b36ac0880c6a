package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ClearCheckpointsClickListener implements View.OnClickListener {
    final SetCheckpointsActivity activity;

    ClearCheckpointsClickListener(SetCheckpointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Adds the last kept location as the next checkpoint; it is persisted only by a later save.
        activity.track.addCheckPoint();
    }

}
