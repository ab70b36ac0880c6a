package com.ralnerel.swb.link.items;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ShowMilliClickListener implements View.OnClickListener {
    TimerItem owner;
    String ref;

    ShowMilliClickListener(TimerItem owner, String ref) {
        this.owner = owner;
        this.ref = ref;
    }

    @Override
    public void onClick(View view) {
        // Stores the switch state (the click has toggled it), then notifies the parent id.
        owner.setShowMilli(owner.showMilliButton.isChecked());
        AppUtils.postMessage(ref, "itemiconupdated");
    }
}
