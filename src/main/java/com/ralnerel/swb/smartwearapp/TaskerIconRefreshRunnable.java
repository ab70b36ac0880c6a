/*
 * Delayed task posted by TaskerIconMessageReceiver on "setAll"; reaches the activity through that
 * receiver and sets confName to "All".
 */
package com.ralnerel.swb.smartwearapp;

class TaskerIconRefreshRunnable implements Runnable {
    final TaskerIconMessageReceiver receiver;

    TaskerIconRefreshRunnable(TaskerIconMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        this.receiver.activity.confName = "All";
    }
}
