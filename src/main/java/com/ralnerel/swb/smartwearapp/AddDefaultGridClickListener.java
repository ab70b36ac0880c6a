/*
 * Click handler that switches the touch-area screen into default-grid mode, rebuilds its adapter
 * for that mode, then closes the open dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class AddDefaultGridClickListener implements View.OnClickListener  {

    final SelectDefTouchAreaType activity;

    AddDefaultGridClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.action ="adddefgrid";
        activity.setupAdapter();
        activity.dialogBuilder.dismiss();

    }
}
