package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ToggleVisibilityClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    ToggleVisibilityClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setModified(true);
        // Stores the state of the switch, already toggled by the click. It saves, then reloads the group
        // so the switches reflect stored state.
        fragment.widgetGroup.setFirstItemState(SetWidgetsFragment.activity, fragment.enableLayoutSwitch.isChecked());
        fragment.saveGroup();
        fragment.reloadGroup();

        fragment.updateSwitches();
        fragment.updateBehaviourSettings();

    }
}
