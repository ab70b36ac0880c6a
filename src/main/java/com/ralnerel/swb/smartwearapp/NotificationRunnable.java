/*
 * When run, releases the wake lock of ShowNotificationActivity through its releaseWakeLock method.
 */
package com.ralnerel.swb.smartwearapp;

class NotificationRunnable implements Runnable {
    final ShowNotificationActivity activity;

    NotificationRunnable(ShowNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.releaseWakeLock();
    }
}
