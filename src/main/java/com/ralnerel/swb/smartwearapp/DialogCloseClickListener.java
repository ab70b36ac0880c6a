/*
 * Dismisses the activity's shared dialog and clears sosDialogShown, so the activity's record of an
 * open SOS dialog matches the screen again.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {


    final PhoneActivity activity;

    DialogCloseClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.sosDialogShown = false;

    }
}
