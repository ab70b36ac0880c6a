/*
 * Delayed task that IconMessageReceiver posts on "setAll"; when it runs, it sets the picker's
 * configKey to "All".
 */
package com.ralnerel.swb.smartwearapp;

class IconResetRunnable implements Runnable {
    final IconMessageReceiver receiver;

    IconResetRunnable(IconMessageReceiver iconMessageReceiver) {
        this.receiver = iconMessageReceiver;
    }

    public void run() {
        receiver.activity.configKey = "All";
    }
}
