/*
 * Calls resizeWidget with -20 and then refreshPreview, so the preview is redrawn after the size
 * change.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ShiftBackListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    ShiftBackListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.resizeWidget(-20);
        owner.refreshPreview();
    }
}
