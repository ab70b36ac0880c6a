/*
 * Ends the first-launch screen once the app is ready. Until appReady is true, it only calls
 * checkInstallReady again; after that it records "firstlaunchdone", tells StartActivity to run
 * NextInstallStep and finishes.
 */
package com.ralnerel.swb.smartwearapp;

class FirstLaunchFinishRunnable implements Runnable {
    final FirstLaunch activity;

    FirstLaunchFinishRunnable(FirstLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!this.activity.appReady) {
            this.activity.checkInstallReady();
        } else {
            AppUtils.putBooleanPref(this.activity.appContext, "firstlaunchdone", true);
            AppUtils.logInfo(this.activity.logTag,
                    "NextInstallStep", "NextInstallStep");
            AppUtils.notifyReceiver("StartActivity", "NextInstallStep");
            this.activity.finish();
        }
    }
}
