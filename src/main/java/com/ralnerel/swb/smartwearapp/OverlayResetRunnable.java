/*
 * Delayed task posted by OverlayPhotoReceiver; it sets the activity's config name to "All".
 */
package com.ralnerel.swb.smartwearapp;

class OverlayResetRunnable implements Runnable {
    final OverlayPhotoReceiver receiver;

    OverlayResetRunnable(OverlayPhotoReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.configName = "All";
    }
}
