/*
 * Closes the help dialog through the static field that showHelp fills, so it acts on the dialog
 * shown most recently.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class HelpDialogOkClickListener implements View.OnClickListener {
    final SetWebPageFragment owner;

    HelpDialogOkClickListener(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SetWebPageFragment.helpDialog.dismiss();
    }
}
