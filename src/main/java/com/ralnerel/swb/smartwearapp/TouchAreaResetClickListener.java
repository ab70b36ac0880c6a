/*
 * Click handler that sends the touch-area screen to its swipe angle step through goToSwipeAngle,
 * then closes the open dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TouchAreaResetClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    TouchAreaResetClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToSwipeAngle();
        activity.dialogBuilder.dismiss();
    }
}
