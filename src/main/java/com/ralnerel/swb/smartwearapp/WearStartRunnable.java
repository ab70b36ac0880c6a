/*
 * Asks the watch to start while "firstwearrundone" is false. Each run sends "StartWear", counts
 * the attempt in missingCount and schedules another run. Once FirstLaunchReceiver sets the flag,
 * the next run does nothing and the chain stops.
 */
package com.ralnerel.swb.smartwearapp;

class WearStartRunnable implements Runnable {
    final FirstLaunch activity;

    WearStartRunnable(FirstLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean val = AppUtils.getBooleanPref(this.activity.appContext,
                "firstwearrundone", false);
        if (!val) {
            // try to start Wear
            AppUtils.log(this.activity.appContext, this.activity.logTag,
                    "trytostartwear", "trytostartwear");
            AppUtils.sendToWear(this.activity.appContext, "StartWear");
            this.activity.missingCount++;
            this.activity.scheduleRetry();
        }
    }
}
