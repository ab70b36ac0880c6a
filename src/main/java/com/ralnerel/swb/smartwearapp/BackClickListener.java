/*
 * On click, broadcasts an "exit" message on the local "WearActivity" action through
 * SetLuminosityActivity's static appContext; the stored activity is not used.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final android.app.Activity activity;

    BackClickListener(android.app.Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.sendLocalMessage(SetLuminosityActivity.appContext, "WearActivity", "Message", "exit");
    }
}
