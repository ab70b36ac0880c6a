/*
 * Drives one step of a blinking cycle for FindMyPhoneActivity. It sets the flash view's alpha,
 * toggles the flash, flips torchOn and reschedules itself as long as running stays true.
 */
package com.ralnerel.swb.smartwearapp;

class BlinkRunnable implements Runnable {
    final FindMyPhoneActivity activity;

    BlinkRunnable(FindMyPhoneActivity p1) {
        this.activity = p1;
    }

    @Override
    public void run() {
        if (this.activity.running) {
            // torchOn is read before it is flipped below, so full alpha and a 500 ms vibration go
            // with this state.
            if (this.activity.torchOn) {
                this.activity.flashView.setAlpha(1f);
                AppUtils.vibrate(FindMyPhoneActivity.appContext, 500);
            } else {
                this.activity.flashView.setAlpha(0.01f);
            }
            this.activity.toggleFlash();
            this.activity.torchOn = !this.activity.torchOn;
            if (this.activity.running) {
                this.activity.scheduleFlashToggle();
            }
        }
    }
}
