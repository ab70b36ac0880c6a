/*
 * Closes the dialog held in SetWidgetsFragment's static field; nothing is saved or changed before
 * it goes.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ClosePanelListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    ClosePanelListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SetWidgetsFragment.dialog.dismiss();
    }
}
