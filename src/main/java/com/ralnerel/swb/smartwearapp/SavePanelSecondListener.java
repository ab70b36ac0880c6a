package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Opens the delete dialog.
 */
class SavePanelSecondListener implements View.OnClickListener {
    final ShowSavePanelSet panel;

    SavePanelSecondListener(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.showDeleteDialog();
    }
}
