package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Click handler for the cycle switch; stores the checked state, then saves.
 */
class ToggleOptionCListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    ToggleOptionCListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.widgetGroup.setCycle(Boolean.valueOf(owner.cycleSwitch.isChecked()));
        owner.saveGroup();
    }
}
