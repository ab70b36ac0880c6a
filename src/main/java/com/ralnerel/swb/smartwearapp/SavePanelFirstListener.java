/*
 * Click handler that opens the panel's load dialog through showLoadDialog, with no other effect.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SavePanelFirstListener implements View.OnClickListener {
    final ShowSavePanelSet panel;

    SavePanelFirstListener(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.showLoadDialog();
    }
}
