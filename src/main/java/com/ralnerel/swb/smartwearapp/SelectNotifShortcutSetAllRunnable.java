/*
 * This is the delayed part of the "setAll" broadcast, and it sets the shortcut screen's configName
 * to "All" one second later.
 */
package com.ralnerel.swb.smartwearapp;

class SelectNotifShortcutSetAllRunnable implements Runnable {
    final SelectNotifShortcutReceiver receiver;
    SelectNotifShortcutSetAllRunnable(SelectNotifShortcutReceiver $) {
        receiver = $;
    }
    @Override
    public void run() {
        receiver.activity.configName = "All";
    }
}
