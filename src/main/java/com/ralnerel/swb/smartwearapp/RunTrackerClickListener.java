/*
 * Opens RunTrackerActivity, records it as the current activity name, and finishes the checkpoint
 * screen so that screen closes behind it.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RunTrackerClickListener implements View.OnClickListener {
    final SetCheckpointsActivity activity;

    RunTrackerClickListener(SetCheckpointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.launchActivity(SetCheckpointsActivity.appContext, RunTrackerActivity.class);
        AppUtils.setCurrentActivity(SetCheckpointsActivity.appContext, "RunTrackerActivity");
        activity.finish();
    }
}
