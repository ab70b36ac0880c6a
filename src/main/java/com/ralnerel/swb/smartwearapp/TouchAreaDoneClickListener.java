/*
 * Click handler that replaces the current dialog with the main hotspot dialog and records the
 * initareamessagedone preference as true.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class TouchAreaDoneClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    TouchAreaDoneClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogBuilder.dismiss();
        activity.showMainHotspotDialog();
        AppUtils.putBoolean(SelectDefTouchAreaType.baseContext,"initareamessagedone",true);
    }
}
