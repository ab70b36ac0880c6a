/*
 * Stops the search of FindMyPhoneActivity each time it is run.
 */
package com.ralnerel.swb.smartwearapp;

class FindPhoneRunnable implements Runnable {
    final FindMyPhoneActivity activity;

    FindPhoneRunnable(FindMyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.stopSearch();
    }
}
