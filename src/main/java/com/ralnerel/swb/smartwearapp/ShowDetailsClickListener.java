/*
 * Starts the face picker of SetWidgetsFragment when clicked; all the work is done by
 * startFacePicker.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ShowDetailsClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    ShowDetailsClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startFacePicker();
    }
}
