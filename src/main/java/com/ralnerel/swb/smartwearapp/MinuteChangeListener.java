package com.ralnerel.swb.smartwearapp;

import android.widget.NumberPicker;

/**
 * The minute picker of SetTimerActivity: stores the new value and redraws the time.
 */
class MinuteChangeListener implements NumberPicker.OnValueChangeListener {
    final SetTimerActivity activity;

    MinuteChangeListener(SetTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.minutes = newVal;
        activity.updateTimeText();
    }
}
