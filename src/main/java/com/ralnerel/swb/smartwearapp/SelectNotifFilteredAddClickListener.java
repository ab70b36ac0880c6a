/*
 * The add button opens the filter picker. This screen stays open so it can receive the chosen
 * filter through an "addfilter" broadcast.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SelectNotifFilteredAddClickListener implements View.OnClickListener {
    final SelectNotifFilteredActivity activity;
    SelectNotifFilteredAddClickListener(SelectNotifFilteredActivity $) {
        activity = $;
    }
    @Override
    public void onClick(View view) {
        AppUtils.openActivity(activity.appContext, SelectFilterActivity.class);
    }
}
