package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Cancel on StartSosActivity: closes without toggling SOS. GPS is stopped only when no SOS is
 * active.
 */
class CancelClickListener implements View.OnClickListener {
    final StartSosActivity activity;

    CancelClickListener(StartSosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // flagM starts true, like StartSosActivity2.running; false keeps the progress from toggling
        // SOS.
        activity.flagM = false;
        if (!AppUtils.readBoolean(StartSosActivity.appContext, "SosTriggered", false)) {
            AppUtils.sendPhoneCommand(StartSosActivity.appContext, "stopGPS");
        }
        activity.finish();
    }
}
