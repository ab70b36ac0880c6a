package com.ralnerel.swb.smartwearapp;

import android.widget.NumberPicker;

/**
 * The hour picker of SetTimerActivity: stores the new value and redraws the time.
 */
class HourChangeListener implements NumberPicker.OnValueChangeListener {
    final SetTimerActivity activity;

    HourChangeListener(SetTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.hours = newVal;
        activity.updateTimeText();
    }
}
