package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Toggles the page set's star, updates the star icon, then saves, so the stored state is the new one.
 */
class ResetClickListener4 implements View.OnClickListener {
    final ShowSavePanelSet panel;

    ResetClickListener4(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.pageSet.toggleStarred();
        panel.updateStarIcon();
        panel.savePageSet();
    }
}
