/*
 * Tap handler that calls connectEnteredIp on the activity, the same action as
 * ReloadClickListener2.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final ManageHarmonyActivity activity;

    RetryClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        activity.connectEnteredIp();

    }
}
