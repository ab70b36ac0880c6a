/*
 * Button handler that closes the widget fragment's shared static dialog, with no save or other
 * change.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    CloseButtonListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SetWidgetsFragment.dialog.dismiss();
    }
}
