/*
 * Asks EditIconActivity by local message to reset; this click does not change the shared
 * itemToSet.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ResetClickListener2 implements View.OnClickListener {
    final EditIconSetupActivity activity;

    ResetClickListener2(EditIconSetupActivity p1) {
        activity = p1;
    }

    @Override
    public void onClick(View p1) {
        AppUtils.sendLocalMessage(EditIconSetupActivity.appContext, "EditIconActivity", "Message", "reset");
    }
}
