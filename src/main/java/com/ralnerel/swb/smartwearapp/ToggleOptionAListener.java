package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Click handler for the auto-on-ambient switch; every click rewrites the flag and persists the
 * whole group.
 */
class ToggleOptionAListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    ToggleOptionAListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The switch has already toggled when the click arrives: its state is stored.
        owner.widgetGroup.setAutoOnActive(Boolean.valueOf(owner.autoOnAmbientSwitch.isChecked()));
        owner.saveGroup();
    }
}
