/*
 * Sets configName on the receiver's activity to "All"; TaskerMessageReceiver posts it one second
 * after showing progress for "setAll".
 */
package com.ralnerel.swb.smartwearapp;

class SetAllRunnable
implements Runnable
{
    final TaskerMessageReceiver receiver;

    SetAllRunnable(TaskerMessageReceiver taskermessagereceiver) {
        super();
        receiver = taskermessagereceiver;
    }

    @Override
    public void run()
    {
        receiver.activity.configName = "All";
    }
}
