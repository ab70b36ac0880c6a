/*
 * Runnable whose run calls checkSOSSent on the held PhoneActivity, on whichever thread executes
 * it.
 */
package com.ralnerel.swb.smartwearapp;

class PhoneActivityRunnable implements Runnable {
    final PhoneActivity activity;

    PhoneActivityRunnable(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkSOSSent();
    }
}
