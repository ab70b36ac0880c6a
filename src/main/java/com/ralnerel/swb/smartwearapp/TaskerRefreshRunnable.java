/*
 * Runs one second after a "setAll" message and sets SelectTaskerActivity's confName to "All"
 * through its receiver.
 */
package com.ralnerel.swb.smartwearapp;

class TaskerRefreshRunnable implements Runnable {
    final TaskerMessageReceiver2 receiver;

    TaskerRefreshRunnable(TaskerMessageReceiver2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.activity.confName = "All";
    }
}
