/*
 * Closes the shared dialog and stores two settings: notifmessage through putBoolean and
 * fwdnotifenabled through saveFlag, both set to true.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class NotifMessageClickListener implements View.OnClickListener {
    final PhoneActivity activity;

    NotifMessageClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.dialog.dismiss();
        AppUtils.putBoolean(PhoneActivity.appContext, "notifmessage", true);
        AppUtils.saveFlag(PhoneActivity.appContext, "fwdnotifenabled", true);

    }
}
