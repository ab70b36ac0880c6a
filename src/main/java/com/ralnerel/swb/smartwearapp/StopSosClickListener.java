/*
 * Stops the SOS through the activity, clears sosDialogShown and closes the shared dialog, in that
 * order, just like StopSosDialogClickListener.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StopSosClickListener implements View.OnClickListener {
    final PhoneActivity activity;

    StopSosClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.stopSOS();
        activity.sosDialogShown = false;
        activity.dialog.dismiss();

    }
}
