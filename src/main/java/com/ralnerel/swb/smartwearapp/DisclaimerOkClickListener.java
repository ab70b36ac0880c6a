package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DisclaimerOkClickListener implements View.OnClickListener {

    final PhoneActivity activity;

    DisclaimerOkClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug(PhoneActivity.appContext, PhoneActivity.debugTag, "disclaimermessage", "ok");
        activity.dialog.b();
        activity.showBetaDialog();
    }

}
