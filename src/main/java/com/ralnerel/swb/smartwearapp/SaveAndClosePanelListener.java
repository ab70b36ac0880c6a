/*
 * Shows the fragment's widget groups via showWidgetGroups, then closes the static dialog, in that
 * order.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SaveAndClosePanelListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    SaveAndClosePanelListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showWidgetGroups();
        SetWidgetsFragment.dialog.dismiss();
    }
}
