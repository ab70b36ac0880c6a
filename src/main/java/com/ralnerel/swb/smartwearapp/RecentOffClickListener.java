/*
 * Click handler that turns recent-apps mode off, both in the activity field and in the stored
 * defgridisrecent flag, then replaces the open dialog with the swipe dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RecentOffClickListener implements View.OnClickListener {

    final SelectDefTouchAreaType activity;

    RecentOffClickListener(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {

        activity.frequentApps = false;
        AppUtils.putBoolean("defgridisrecent", false);
        activity.dialogBuilder.dismiss();
        activity.showSwipeDialog();
    }
}
