/*
 * Receives the hour picked in the dialog that PickStartTimeClickListener opens, and stores it as
 * the group's on timeout.
 */
package com.ralnerel.swb.smartwearapp;

import android.datetimepicker.time.RadialNumberPickerLayout;

class StartTimePickedListener implements android.datetimepicker.time.g {

    final PickStartTimeClickListener clickListener;

    StartTimePickedListener(PickStartTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(RadialNumberPickerLayout view, int hours) {
        clickListener.fragment.widgetGroup.setTimeoutOn(hours);
        // The group is saved first, then the behaviour settings views are refreshed.
        clickListener.fragment.saveGroup();
        clickListener.fragment.updateBehaviourSettings();
    }


}
