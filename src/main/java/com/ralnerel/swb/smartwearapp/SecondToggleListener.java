package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Haptic switch handler.
 */
class SecondToggleListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    SecondToggleListener(EditIconSetupActivity p1) {
        this.activity = p1;
    }

    @Override
    public void onClick(View view) {
        // Stores the checked state (the click has toggled it). Unlike the label toggle, nothing is redrawn.
        boolean isChecked = activity.hapticSwitch.isChecked();
        EditIconSetupActivity.itemToSet.setHaptic(isChecked);
    }
}
