/*
 * OK button of the delete dialog. It deletes the group whose ref was captured when the dialog was
 * built, which also reloads the list, then dismisses the dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SmartGroupDeleteListener implements View.OnClickListener {
    final SelectSmartGroupFragment fragment;
    final String ref;

    SmartGroupDeleteListener(SelectSmartGroupFragment fragment, String ref) {
        this.fragment = fragment;
        this.ref = ref;
    }

    @Override
    public void onClick(View v) {
        fragment.removeSmartGroup(ref);
        SelectSmartGroupFragment.confirmDialog.dismiss();
    }
}
