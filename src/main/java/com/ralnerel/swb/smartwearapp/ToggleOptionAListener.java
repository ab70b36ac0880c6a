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
        // Stores the negation of isChecked() as read at click time, not the checked value itself.
        owner.widgetGroup.setAutoOnActive(Boolean.valueOf(!owner.autoOnAmbientSwitch.isChecked()));
        owner.saveGroup();
    }
}
