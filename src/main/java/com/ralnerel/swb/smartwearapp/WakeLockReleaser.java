/*
 * Releases the wake lock held by its WakeLockRunnable and logs "release". WakeLockRunnable
 * schedules this 15 seconds after it starts.
 */
package com.ralnerel.swb.smartwearapp;

class WakeLockReleaser implements Runnable {
    final WakeLockRunnable runnable;

    WakeLockReleaser(WakeLockRunnable runnable) {
        this.runnable = runnable;
    }

    public void run() {
        runnable.wakeLock.release();
        String text = "release";
        AppUtils.logEvent(runnable.context, AppUtils.logTag, text, text);
    }
}
