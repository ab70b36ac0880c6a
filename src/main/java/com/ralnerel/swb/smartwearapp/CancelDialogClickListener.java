package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

/**
 * Cancel button handler for the URL dialog; its onClick changes nothing, and the AlertDialog
 * closes itself after a button press.
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final SetWebPageFragment owner;

    CancelDialogClickListener(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
