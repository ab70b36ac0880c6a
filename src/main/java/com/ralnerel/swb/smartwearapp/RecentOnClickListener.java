/*
 * Mirror of the off handler: it sets frequentApps and the stored defgridisrecent flag to true,
 * closes the current dialog and shows the swipe dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RecentOnClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    RecentOnClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.frequentApps = true;
        AppUtils.putBoolean("defgridisrecent", true);
        activity.dialogBuilder.dismiss();
        activity.showSwipeDialog();
    }
}
