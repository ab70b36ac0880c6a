/*
 * Closes the widget-group selection activity and dismisses the activity's dialog when the cancel
 * button is clicked.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class CancelButtonClickListener implements View.OnClickListener {
    final SelectWidgetGroupActivity activity;

    CancelButtonClickListener(SelectWidgetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.dialog.dismiss();
    }
}
