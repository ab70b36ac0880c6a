package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Resets the page set, updates the star icon, then saves, so the stored state is the reset one.
 */
class ResetClickListener4 implements View.OnClickListener {
    final ShowSavePanelSet panel;

    ResetClickListener4(ShowSavePanelSet panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        panel.pageSet.reset();
        panel.updateStarIcon();
        panel.savePageSet();
    }
}
