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
        // The switch has already toggled when the click arrives: its state is stored.
        owner.widgetGroup.setTimeoutEnabled(Boolean.valueOf(owner.timeoutSwitch.isChecked()));
        owner.saveGroup();
    }
}
