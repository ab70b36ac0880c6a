/*
 * Click handler that writes a log entry and then undoes the fragment's last action through
 * undoLastAction.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class LogClickListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    LogClickListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AppUtils.log(SetWidgetsFragment.activity, owner.logTag, "onClick", "onClick");
        owner.undoLastAction();
    }
}
