/*
 * Closes the shared dialog and opens SelectShorCutActivity with an empty iconref and the target
 * selectHome, both passed as intent extras.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectHomeClickListener implements View.OnClickListener {

    final PhoneActivity activity;

    SelectHomeClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.dialog.dismiss();
        AppUtils.startActivityWith(PhoneActivity.appContext, SelectShorCutActivity.class, "iconref", "", "target", "selectHome");

    }
}
