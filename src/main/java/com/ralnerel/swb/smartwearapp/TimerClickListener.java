package com.ralnerel.swb.smartwearapp;

import android.view.View;

import com.ralnerel.swb.link.items.TimerItem;

/**
 * The time shown on SetTimerActivity: sets the picked duration as the start value of the timer of
 * the current menu item and restarts it, as the overlay's timer picker does, then closes.
 */
class TimerClickListener implements View.OnClickListener {
    final SetTimerActivity activity;

    TimerClickListener(SetTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TimerItem timer = MyApp.getCurrentMenuItem().getTime();
        timer.setInitValue(Long.valueOf(activity.totalSeconds * 1000));
        MyApp.restartTimer(timer);
        activity.finish();
    }
}
