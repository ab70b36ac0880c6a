/*
 * Posted by TimerMessageReceiver on "setAll"; after one second it sets SelectTimerActivity's
 * confName to "All".
 */
package com.ralnerel.swb.smartwearapp;

class TimerRefreshRunnable implements Runnable {
    final TimerMessageReceiver receiver;

    TimerRefreshRunnable(TimerMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.activity.confName = "All";
    }
}
