/*
 * Writes the picked value to the group's cycle-on setting, saves the group, and then calls
 * updateBehaviourSettings, mirroring SecondTimePickerSetListener for cycle-off.
 */
package com.ralnerel.swb.smartwearapp;

import android.datetimepicker.time.RadialNumberPickerLayout;

class TimePickerSetListener implements android.datetimepicker.time.g {
    final TimePickerOpenListener openListener;

    TimePickerSetListener(TimePickerOpenListener openListener) {
        this.openListener = openListener;
    }

    @Override
    public void a(RadialNumberPickerLayout numberPicker, int hour) {
        this.openListener.owner.widgetGroup.setCycleOn(hour);
        this.openListener.owner.saveGroup();
        this.openListener.owner.updateBehaviourSettings();
    }
}
