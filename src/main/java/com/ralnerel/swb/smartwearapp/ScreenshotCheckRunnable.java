/*
 * Deferred screenshot check that captures only when its own name is still the stored latest
 * request.
 */
package com.ralnerel.swb.smartwearapp;

class ScreenshotCheckRunnable implements Runnable {
    final SetWidgetsFragment owner;
    final String screenshotName;


    ScreenshotCheckRunnable(SetWidgetsFragment owner, String screenshotName) {
        this.owner = owner;
        this.screenshotName = screenshotName;
    }

    @Override
    public void run() {
        // only capture if no newer screenshot request has replaced this one
        if (screenshotName.equals(AppUtils.getStringPref(SetWidgetsFragment.activity, "lastSaveScreenshot", "")) & owner.screenshotPending) {
            owner.captureScreenshot();
        }
    }
}
