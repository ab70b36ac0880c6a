package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SwitchClickListener implements View.OnClickListener {
    final SetSwipeAreaFragment fragment;

    SwitchClickListener(SetSwipeAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        // Saves the inverse of isChecked as read when the click arrives, then rebuilds and saves.
        fragment.settings.setLabelEnabled(!fragment.enabledSwitch.isChecked());
        fragment.refreshGrid();
        fragment.settings.save(SetSwipeAreaFragment.context);
    }
}
