/*
 * Dismisses the shared dialog and clears sosDialogShown, so the activity no longer records an SOS
 * dialog as open.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosDialogDismissClickListener implements View.OnClickListener {

    final PhoneActivity activity;

    SosDialogDismissClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        activity.sosDialogShown = false;

    }
}
