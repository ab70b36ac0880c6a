/*
 * Dialog button handler with an empty body, so a press causes nothing beyond the dialog's own
 * button handling.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

class NoOpDialogCancelListener implements DialogInterface.OnClickListener {
    final SetWidgetsFragment owner;

    NoOpDialogCancelListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
