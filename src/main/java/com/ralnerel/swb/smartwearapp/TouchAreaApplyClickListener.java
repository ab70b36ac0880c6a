/*
 * Click handler that closes the current touch-area dialog and moves the flow on to the sort
 * dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TouchAreaApplyClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    TouchAreaApplyClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogBuilder.dismiss();
        activity.showSortDialog();
    }
}
