/*
 * Logs the disclaimer acceptance, closes the shared dialog, and then opens the beta dialog.
 * Together with BetaMessageClickListener, this forms the disclaimer, beta, notification dialog
 * sequence.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DisclaimerOkClickListener implements View.OnClickListener {

    final PhoneActivity activity;

    DisclaimerOkClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug(PhoneActivity.appContext, PhoneActivity.tagName, "disclaimermessage", "ok");
        activity.dialog.dismiss();
        activity.showBetaDialog();
    }

}
