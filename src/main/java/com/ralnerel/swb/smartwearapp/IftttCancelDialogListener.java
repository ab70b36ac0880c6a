/*
 * Dialog button handler whose onClick is empty, so pressing that button runs no code of its own.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

class IftttCancelDialogListener implements DialogInterface.OnClickListener {
    final SelectIftttActivity activity;

    IftttCancelDialogListener(SelectIftttActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface arg0, int arg1) {

    }
}
