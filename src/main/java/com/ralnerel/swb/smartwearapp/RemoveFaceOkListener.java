/*
 * Confirm handler for the remove-face dialog: it removes the face at the grid position captured
 * when the dialog was built, then dismisses the shared dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RemoveFaceOkListener implements android.view.View.OnClickListener {
    final SmartGroupFragment fragment;
    final int position;

    RemoveFaceOkListener(SmartGroupFragment smartgroupfragment, int i) {
        fragment = smartgroupfragment;
        position = i;
    }

    @Override
    public void onClick(View view) {
        fragment.removeFace(position);
        SmartGroupFragment.dialog.dismiss();
    }
}
