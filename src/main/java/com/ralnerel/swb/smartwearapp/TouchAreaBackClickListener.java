/*
 * Click handler that only closes the touch-area dialog, leaving the screen and its state as they
 * were.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TouchAreaBackClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    TouchAreaBackClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
    activity.dialogBuilder.dismiss();
}
}
