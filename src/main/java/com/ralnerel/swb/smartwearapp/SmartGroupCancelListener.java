/*
 * Cancel button of the delete dialog. It dismisses the static confirmation dialog and deletes
 * nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SmartGroupCancelListener implements View.OnClickListener {
    final SelectSmartGroupFragment fragment;

    SmartGroupCancelListener(SelectSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SelectSmartGroupFragment.confirmDialog.dismiss();
    }
}
