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
        // Stores the inverse of the switch as read at click time. It saves, then reloads the group
        // so the switches reflect stored state.
        fragment.widgetGroup.setFirstItemState(SetWidgetsFragment.activity, !fragment.enableLayoutSwitch.isChecked());
        fragment.saveGroup();
        fragment.reloadGroup();

        fragment.updateSwitches();
        fragment.updateBehaviourSettings();

    }
}
