/*
 * Delayed check posted by scheduleScreenshot: it captures only if its key is still the newest
 * value stored under "lastSaveScreenshot" and a capture is still pending.
 */
package com.ralnerel.swb.smartwearapp;

class ScreenshotSaveRunnable implements Runnable {
    final SetWebPageFragment owner;
    final String key;

    ScreenshotSaveRunnable(SetWebPageFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        if (key.equals(AppUtils.getString(SetWebPageFragment.activityContext, "lastSaveScreenshot", ""))
                & owner.screenshotPending) {
            owner.takeScreenShot();
        }
    }
}
