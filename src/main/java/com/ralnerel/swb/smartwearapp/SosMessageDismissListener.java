/*
 * OK handler for the SOS message dialog; it dismisses whichever dialog the activity's field holds
 * when clicked.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosMessageDismissListener implements View.OnClickListener {
    final SosMessageClickListener listener;

    SosMessageDismissListener(SosMessageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.dialog.dismiss();
    }
}
