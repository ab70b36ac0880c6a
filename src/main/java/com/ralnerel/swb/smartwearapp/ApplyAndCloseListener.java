/*
 * Click handler that saves the fragment's current widget, reloads its group, then closes the
 * shared static dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ApplyAndCloseListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    ApplyAndCloseListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.saveWidget(SetWidgetsFragment.activity, owner.widget);
        owner.reloadGroup();
        SetWidgetsFragment.dialog.dismiss();
    }
}
