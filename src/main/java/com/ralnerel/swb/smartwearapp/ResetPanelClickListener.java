/*
 * Tap handler that starts the activity's IP search and then dismisses its findDialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ResetPanelClickListener implements View.OnClickListener {
    final ManageHarmonyActivity activity;

    ResetPanelClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.startIpSearch();


        activity.findDialog.dismiss();
    }
}
