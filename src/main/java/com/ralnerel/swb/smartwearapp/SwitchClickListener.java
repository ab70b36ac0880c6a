package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final SetSwipeAreaFragment fragment;

    SwitchClickListener(SetSwipeAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // The switch has already toggled when the click arrives: its state is saved, then the grid
        // is rebuilt and the settings saved.
        fragment.settings.setLabelEnabled(fragment.enabledSwitch.isChecked());
        fragment.refreshGrid();
        fragment.settings.save(SetSwipeAreaFragment.context);
    }
}
