/*
 * Asks SetWidgetsFragment to confirm deleting the group when clicked; the deletion itself is in
 * confirmDeleteGroup.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    RefreshClickListener2(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirmDeleteGroup();
    }
}
