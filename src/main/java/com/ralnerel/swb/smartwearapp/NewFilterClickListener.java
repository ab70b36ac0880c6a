/*
 * Click handler that opens the notification filter editor with action "add" so that a new filter
 * set can be created.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class NewFilterClickListener implements View.OnClickListener {

    final SelectCustomFilterActivity activity;

    NewFilterClickListener(SelectCustomFilterActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivity(SelectCustomFilterActivity.baseContext, SelectNotifFilteredActivity.class,"action","add" );
    }
}
