/*
 * Closes the activity's shared dialog and opens the notification dialog next. It then stores
 * betamessageShown as true, so the beta message is recorded as seen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class BetaMessageClickListener implements View.OnClickListener {
    final PhoneActivity activity;

    BetaMessageClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.dialog.dismiss();
        activity.showNotificationDialog();
        AppUtils.putBoolean(PhoneActivity.appContext, "betamessageShown", true);
    }
}
