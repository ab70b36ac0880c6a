/*
 * Saves the edited item, tells EditIconActivity to finish and WearFragment to update, then closes
 * this setup screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    FinishClickListener(EditIconSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        // itemToSet is static on EditIconSetupActivity, so this saves whatever the other setup
        // listeners have written into it.
        AppUtils.saveItemIcon(EditIconSetupActivity.appContext, EditIconSetupActivity.itemToSet);
        AppUtils.sendLocalMessage(EditIconSetupActivity.appContext, "EditIconActivity", "Message", "finish");
        AppUtils.sendLocalMessage(EditIconSetupActivity.appContext, "WearFragment", "Message", "update");
        // EditIconActivity has finished when its picker opened; the setup screen closes here.
        activity.finish();
    }
}
