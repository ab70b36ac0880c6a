/*
 * Opens a picker seeded with the group's cycle-on value on PhoneActivity's fragment manager, with
 * TimePickerSetListener taking the chosen value.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.view.View;

class TimePickerOpenListener implements View.OnClickListener {
    final SetWidgetsFragment owner;

    TimePickerOpenListener(SetWidgetsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        android.datetimepicker.time.d.a(new TimePickerSetListener(this), this.owner.widgetGroup.getCycleOn(), 0, 60).show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }
}
