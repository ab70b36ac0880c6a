package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Click handler for the timeout switch; same pattern as the ambient toggle.
 */
class ToggleOptionBListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    ToggleOptionBListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Stores the opposite of the switch's checked state as read during the click.
        owner.widgetGroup.setTimeoutEnabled(Boolean.valueOf(!owner.timeoutSwitch.isChecked()));
        owner.saveGroup();
    }
}
