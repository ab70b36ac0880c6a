/*
 * Updates the stored item from itemToSet, asks WearFragment to refresh and EditIconActivity to
 * finish, then closes this setup screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    UpdateClickListener(EditIconSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View p1) {
        // FinishClickListener calls saveItemIcon and messages EditIconActivity first; this
        // listener calls updateItemIcon and messages WearFragment first.
        AppUtils.updateItemIcon(EditIconSetupActivity.appContext, EditIconSetupActivity.itemToSet);
        AppUtils.sendLocalMessage(EditIconSetupActivity.appContext, "WearFragment", "Message", "update");
        AppUtils.sendLocalMessage(EditIconSetupActivity.appContext, "EditIconActivity", "Message", "finish");
        // EditIconActivity has finished when its picker opened; the setup screen closes here.
        activity.finish();
    }
}
