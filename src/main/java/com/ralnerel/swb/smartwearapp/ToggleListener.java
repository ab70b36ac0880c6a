package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ToggleListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    ToggleListener(EditIconSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stores the checked state (the click has toggled it) as showText.
        boolean showText = activity.labelSwitch.isChecked();
        EditIconSetupActivity.itemToSet.setShowText(showText);
        activity.refreshViews();
    }
}
