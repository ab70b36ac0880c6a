package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.view.View;

class PickStartTimeClickListener implements View.OnClickListener {
    final SetWidgetsFragment fragment;

    PickStartTimeClickListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Opens on the group's current on timeout. PhoneActivity.activityContext must be an
        // Activity, since its fragment manager shows the dialog.
        android.datetimepicker.time.d timePickerDialog = android.datetimepicker.time.d.a(new StartTimePickedListener(this),
                fragment.widgetGroup.getTimeoutOn(), 0, 60);
        timePickerDialog.show(((Activity)PhoneActivity.activityContext).getFragmentManager(), "");

    }
}
