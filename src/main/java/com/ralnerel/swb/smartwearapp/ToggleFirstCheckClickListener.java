package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ToggleFirstCheckClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    ToggleFirstCheckClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stores the state of stayOnSwitch, already toggled by the click, then saves. No view refresh
        // follows.
        fragment.widgetGroup.setStayOn(fragment.stayOnSwitch.isChecked());
        fragment.saveGroup();
    }
}
