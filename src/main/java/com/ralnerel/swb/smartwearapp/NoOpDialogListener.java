/*
 * Dialog click handler that ignores both the dialog and the button index; a press changes no
 * state.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final SetWidgetsFragment owner;

    NoOpDialogListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
