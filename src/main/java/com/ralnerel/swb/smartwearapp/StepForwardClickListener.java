/*
 * Calls resizeWidget with a fixed 20, then refreshPreview so the preview is redrawn after the
 * change.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StepForwardClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    StepForwardClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resizeWidget(20);

        // refresh canvas
        fragment.refreshPreview();
    }
}
