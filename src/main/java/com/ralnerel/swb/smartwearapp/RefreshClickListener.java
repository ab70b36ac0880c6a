/*
 * Tap handler that opens the activity's settings through showSettings and then hides its floating
 * action toolbar.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ManageHarmonyActivity activity;

    RefreshClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showSettings();
        activity.fabToolbar.hide();

    }
}
