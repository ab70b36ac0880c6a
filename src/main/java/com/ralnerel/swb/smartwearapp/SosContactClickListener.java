/*
 * Opens the activity's info message dialog on every click.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosContactClickListener implements View.OnClickListener {
    final SelectSosContactsActivity activity;

    SosContactClickListener(SelectSosContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showInfoMessageDialog();
    }
}
