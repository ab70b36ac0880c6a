/*
 * Shows SetPieFragment; unlike the dialog listeners, it dismisses no dialog and changes no
 * activity state.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class PieFragmentClickListener implements View.OnClickListener {


    final PhoneActivity activity;

    PieFragmentClickListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFragment("SetPieFragment");
    }
}
