/*
 * Runs 1000 ms after a "setAll" message reaches ShortcutReceiver and sets the activity's config
 * name to "All".
 */
package com.ralnerel.swb.smartwearapp;

class ShortcutSetAllRunnable implements Runnable {
    final ShortcutReceiver receiver;

    ShortcutSetAllRunnable(ShortcutReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.configName = "All";
    }
}
