package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ToggleListener implements View.OnClickListener {
    final EditIconSetupActivity activity;

    ToggleListener(EditIconSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stores the inverse of the checked state: a checked switch sets showText to false.
        boolean showText = !activity.labelSwitch.isChecked();
        EditIconSetupActivity.itemToSet.setShowText(showText);
        activity.refreshViews();
    }
}
