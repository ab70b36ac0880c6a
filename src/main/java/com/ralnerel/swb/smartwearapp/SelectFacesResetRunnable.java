/*
 * Delayed task that SelectFacesReceiver posts on "setAll"; when it runs, it sets the activity's
 * configKey to "All".
 */
package com.ralnerel.swb.smartwearapp;

class SelectFacesResetRunnable implements Runnable {
    final SelectFacesReceiver receiver;

    SelectFacesResetRunnable(SelectFacesReceiver receiver) {
        this.receiver = receiver;
    }

    public void run() {
        receiver.activity.configKey = "All";
    }
}
