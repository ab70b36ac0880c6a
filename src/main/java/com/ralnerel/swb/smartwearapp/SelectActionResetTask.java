/*
 * Delayed Runnable, posted by SelectActionMessageReceiver after "setAll", that sets the activity's
 * configName to "All".
 */
package com.ralnerel.swb.smartwearapp;

class SelectActionResetTask implements Runnable
{
    final SelectActionMessageReceiver receiver;

    SelectActionResetTask(SelectActionMessageReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        receiver.activity.configName = "All";
    }
}
