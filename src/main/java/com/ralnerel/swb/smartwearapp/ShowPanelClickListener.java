/*
 * Tap handler that sets the activity's fabToolbar to VISIBLE and dismisses findDialog, where
 * ResetPanelClickListener starts an IP search instead.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ShowPanelClickListener implements View.OnClickListener {
    final ManageHarmonyActivity activity;

    ShowPanelClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        activity.fabToolbar.setVisibility(View.VISIBLE);

        activity.findDialog.dismiss();
    }
}
