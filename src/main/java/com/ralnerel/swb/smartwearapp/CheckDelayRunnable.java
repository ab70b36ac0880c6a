/*
 * Posted by LaunchActivity.checkRunningServices to run after 2000 ms, holding that activity; its
 * run method does no work.
 */
package com.ralnerel.swb.smartwearapp;

class CheckDelayRunnable implements Runnable {


    final LaunchActivity la;

    CheckDelayRunnable(LaunchActivity launchDirectActivity) {
        this.la = launchDirectActivity;
    }

    @Override
    public void run() {
    }
}
