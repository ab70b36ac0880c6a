package com.ralnerel.swb.smartwearapp;

/**
 * Posted by checkRunningServices 2000 ms after it starts a missing service: checks the services
 * again, which starts the next missing one or finishes the activity.
 */
class LaunchServicesCheckRunnable implements Runnable {

    final LaunchServicesActivity activity;

    LaunchServicesCheckRunnable(LaunchServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkRunningServices();
    }
}
