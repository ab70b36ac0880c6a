/*
 * Click handler that closes the whole touch-area screen and dismisses its dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TouchAreaCloseClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    TouchAreaCloseClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.dialogBuilder.dismiss();
    }
}
