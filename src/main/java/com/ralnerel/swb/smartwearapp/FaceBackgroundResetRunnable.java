/*
 * Delayed task that reaches the owning activity through its receiver and sets confName to "All".
 */
package com.ralnerel.swb.smartwearapp;

class FaceBackgroundResetRunnable implements Runnable {
    final FaceBackgroundReceiver receiver;

    FaceBackgroundResetRunnable(FaceBackgroundReceiver receiver) {
        this.receiver=receiver;
    }

    @Override
    public void run() {
        receiver.activity.confName ="All";
    }
}
