/*
 * Runs one second after a "setAll" broadcast and sets the contact picker's configName to "All".
 */
package com.ralnerel.swb.smartwearapp;

class SelectNotifContactSetAllRunnable implements Runnable {
    final SelectNotifContactReceiver receiver;
    SelectNotifContactSetAllRunnable(SelectNotifContactReceiver $) {
        receiver = $;
    }
    @Override
    public void run() {
        receiver.activity.configName = "All";
    }
}
