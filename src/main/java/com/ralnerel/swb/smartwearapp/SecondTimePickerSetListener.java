/*
 * Stores the picked value as the group's cycle-off setting, saves the group, then calls
 * updateBehaviourSettings.
 */
package com.ralnerel.swb.smartwearapp;

import android.datetimepicker.time.RadialNumberPickerLayout;

class SecondTimePickerSetListener implements android.datetimepicker.time.g {
    final SecondTimePickerOpenListener openListener;

    SecondTimePickerSetListener(SecondTimePickerOpenListener openListener) {
        this.openListener = openListener;
    }

    @Override
    public void a(RadialNumberPickerLayout numberPicker, int minute) {
        this.openListener.owner.widgetGroup.setCycleOff(minute);
        this.openListener.owner.saveGroup();
        this.openListener.owner.updateBehaviourSettings();
    }
}
