/*
 * Delayed task that reaches the owning activity through its receiver and sets confName to "All".
 */
package com.ralnerel.swb.smartwearapp;

class SelectContactResetRunnable implements Runnable {
    final SelectContactReceiver receiver;

    SelectContactResetRunnable(SelectContactReceiver receiver) {
        this.receiver=receiver;
    }

    @Override
    public void run() {
        receiver.activity.confName ="All";
    }
}
