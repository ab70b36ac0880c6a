package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ToggleThirdCheckClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    ToggleThirdCheckClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stores the state of timeoutOnSwitch, already toggled by the click, then saves. No view refresh
        // follows.
        fragment.widgetGroup.setTimeoutEnabledOn(fragment.timeoutOnSwitch.isChecked());
        fragment.saveGroup();
    }
}
