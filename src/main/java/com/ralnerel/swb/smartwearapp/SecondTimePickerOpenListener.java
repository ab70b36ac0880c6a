/*
 * Opens a picker seeded with the group's cycle-off value on the fragment manager of
 * PhoneActivity's activity; SecondTimePickerSetListener receives the chosen value.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.view.View;

class SecondTimePickerOpenListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    SecondTimePickerOpenListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        android.datetimepicker.time.d.a(new SecondTimePickerSetListener(this), owner.widgetGroup.getCycleOff(), 0, 60).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }
}
