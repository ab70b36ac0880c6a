package com.ralnerel.swb.smartwearapp;

import android.widget.NumberPicker;

/**
 * The second picker of SetTimerActivity: stores the new value and redraws the time.
 */
class SecondChangeListener implements NumberPicker.OnValueChangeListener {
    final SetTimerActivity activity;

    SecondChangeListener(SetTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.seconds = newVal;
        activity.updateTimeText();
    }
}
