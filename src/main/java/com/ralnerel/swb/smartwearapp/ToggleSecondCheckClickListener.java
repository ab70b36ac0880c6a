package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ToggleSecondCheckClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    ToggleSecondCheckClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stores the state of autoOnSwitch, already toggled by the click, then saves. No view refresh
        // follows.
        fragment.widgetGroup.setAutoOn(fragment.autoOnSwitch.isChecked());
        fragment.saveGroup();
    }
}
