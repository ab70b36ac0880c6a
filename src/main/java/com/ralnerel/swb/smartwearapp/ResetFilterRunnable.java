/*
 * Sets the widget-group activity's configKey filter to "All" when run; the receiver posts it with
 * a delay.
 */
package com.ralnerel.swb.smartwearapp;

class ResetFilterRunnable implements Runnable {
    final SelectWidgetGroupReceiver receiver;

    ResetFilterRunnable(SelectWidgetGroupReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.configKey = "All";
    }
}
