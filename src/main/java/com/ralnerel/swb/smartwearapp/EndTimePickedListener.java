/*
 * Receives the hour picked in the dialog that PickEndTimeClickListener opens, and stores it as the
 * group's timeout through that listener's fragment.
 */
package com.ralnerel.swb.smartwearapp;

import android.datetimepicker.time.RadialNumberPickerLayout;

class EndTimePickedListener implements android.datetimepicker.time.g {

    final PickEndTimeClickListener clickListener;

    EndTimePickedListener(PickEndTimeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void a(RadialNumberPickerLayout view, int hours) {
        clickListener.fragment.widgetGroup.setTimeout(hours);
        // The group is saved first, then the behaviour settings views are refreshed.
        clickListener.fragment.saveGroup();
        clickListener.fragment.updateBehaviourSettings();
    }


}
