/*
 * Only dismisses the activity's shared dialog field. Unlike the other dialog listeners, it changes
 * no flag or stored setting.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final PhoneActivity activity;

    DialogDismissClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.dialog.dismiss();


    }
}
