/*
 * Delayed task that LabelColorMessageReceiver posts on "setAll"; when it runs, it sets the
 * activity's configName to "All".
 */
package com.ralnerel.swb.smartwearapp;

class LabelColorResetRunnable implements Runnable {
    final LabelColorMessageReceiver receiver;

    LabelColorResetRunnable(LabelColorMessageReceiver labelColorMessageReceiver) {
        this.receiver = labelColorMessageReceiver;
    }

    public void run() {
        receiver.activity.configName = "All";
    }
}
