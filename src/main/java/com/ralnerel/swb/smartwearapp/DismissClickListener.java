/*
 * Dismisses SetWidgetsFragment's static dialog on click; widget and group state are left as they
 * are.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    DismissClickListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SetWidgetsFragment.dialog.dismiss();
    }
}
