/*
 * Stops the SOS through the activity, clears sosDialogShown and closes the shared dialog, in that
 * order, just like StopSosClickListener.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StopSosDialogClickListener implements View.OnClickListener {

    final PhoneActivity activity;

    StopSosDialogClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.stopSOS();
        activity.sosDialogShown = false;
        activity.dialog.dismiss();

    }
}
