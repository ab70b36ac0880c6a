package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * The text of StartSosActivity: a tap toggles SOS at once. Clearing flagM keeps the progress task
 * from toggling it a second time.
 */
class SosClickListener implements View.OnClickListener {
    final StartSosActivity activity;

    SosClickListener(StartSosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.readBoolean(StartSosActivity.appContext, "SosTriggered", false)) {
            StartSosActivity.stopSos();
        } else {
            StartSosActivity.triggerSos();
        }
        activity.flagM = false;
        activity.finish();
    }
}
