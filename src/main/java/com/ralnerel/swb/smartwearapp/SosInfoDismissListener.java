/*
 * OK handler for the info dialog; it dismisses whichever dialog the activity's field holds when
 * clicked.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosInfoDismissListener implements View.OnClickListener {
    final SosInfoClickListener listener;

    SosInfoDismissListener(SosInfoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.activity.dialog.dismiss();
    }
}
