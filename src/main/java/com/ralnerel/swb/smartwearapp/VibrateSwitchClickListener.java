/*
 * Click handler that saves the given switch's state as the "vibrateonphonetoo" preference each
 * time the switch is clicked.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

class VibrateSwitchClickListener implements android.view.View.OnClickListener {
    final SetStealthActivity activity;
    /**
     * Switch whose checked state is read on each click; the clicked view itself is not used.
     */
    final SwitchButton screenoff;

    VibrateSwitchClickListener(SetStealthActivity setstealthactivity, SwitchButton switchbutton) {
        activity = setstealthactivity;
        screenoff = switchbutton;
    }

    @Override
    public void onClick(View view) {
        // Stores the switch's checked state (the click has toggled it) under "vibrateonphonetoo".
        AppUtils.putBoolPref(SetStealthActivity.appContext, "vibrateonphonetoo", Boolean.valueOf(screenoff.isChecked()));
    }
}
