/*
 * Cancel handler for the remove-face dialog: it only dismisses the shared static dialog and leaves
 * the group unchanged.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RemoveFaceCancelListener implements android.view.View.OnClickListener {
    final SmartGroupFragment fragment;

    RemoveFaceCancelListener(SmartGroupFragment smartgroupfragment) {
        fragment = smartgroupfragment;
    }

    @Override
    public void onClick(View view) {
        SmartGroupFragment.dialog.dismiss();
    }
}
