/*
 * Tap handler that calls connectEnteredIp on ManageHarmonyActivity and does nothing else.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final ManageHarmonyActivity activity;

    ReloadClickListener2(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        activity.connectEnteredIp();
    }
}
