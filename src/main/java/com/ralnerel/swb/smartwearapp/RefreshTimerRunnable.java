/*
 * Self-rescheduling tick that logs refreshRate, calls MyApp.tickTimers, then reposts itself on
 * timerHandler after refreshRate milliseconds.
 */
package com.ralnerel.swb.smartwearapp;

final class RefreshTimerRunnable implements Runnable {
    RefreshTimerRunnable() {
    }


    @Override
    public void run() {
        AppUtils.logValue(MyApp.logTag, "updateTimerThread currenttimerefresh", MyApp.refreshRate);
        MyApp.tickTimers();
        MyApp.timerHandler.postDelayed(this, MyApp.refreshRate);
    }
}
