/*
 * Dialog button handler with an empty body, so pressing the button runs no code here.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

class SosCancelListener implements DialogInterface.OnClickListener {
    final SelectSosContactsActivity activity;

    SosCancelListener(SelectSosContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
