/*
 * Closes only the panel's dialog; unlike the delete and load handlers, the panel activity stays
 * open.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DismissPanelListener implements View.OnClickListener {
    final ShowSavePanelSet panel;

    DismissPanelListener(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.dialog.dismiss();
    }
}
