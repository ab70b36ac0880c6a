package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

/**
 * Dialog button handler tied to a SetPieFragment whose onClick does nothing, leaving all fragment
 * state as it was.
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final SetPieFragment owner;

    DialogDismissListener(SetPieFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
