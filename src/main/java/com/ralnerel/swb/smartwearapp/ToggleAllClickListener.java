package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ToggleAllClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    ToggleAllClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setModified(true);
        // The switch has already toggled when the click arrives: its state is stored. The group is
        // saved before the background and switches refresh.
        fragment.widgetGroup.setVisible(fragment.enableBackgroundSwitch.isChecked());
        fragment.saveGroup();

        fragment.refreshBackgroundImage();
        fragment.updateSwitches();
        fragment.updateBehaviourSettings();

    }
}
