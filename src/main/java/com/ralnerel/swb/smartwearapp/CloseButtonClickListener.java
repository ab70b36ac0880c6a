/*
 * Closes the widget-group selection activity and dismisses the activity's dialog when the close
 * button is clicked.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    final SelectWidgetGroupActivity activity;

    CloseButtonClickListener(SelectWidgetGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.dialog.dismiss();
    }
}
