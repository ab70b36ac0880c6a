/*
 * This is the delayed step of a "setAll" broadcast, and it marks the app picker's configuration
 * name as "All".
 */
package com.ralnerel.swb.smartwearapp;

class SelectNotifAppSetAllRunnable implements Runnable {
    final SelectNotifAppReceiver receiver;
    SelectNotifAppSetAllRunnable(SelectNotifAppReceiver $) {
        receiver = $;
    }
    @Override
    public void run() {
        receiver.activity.configName = "All";
    }
}
