/*
 * Runnable, scheduled one second after "setAll", that sets SelectBackgroundActivity's confName to
 * "All".
 */
package com.ralnerel.swb.smartwearapp;

class SelectBackgroundResetTask implements Runnable
{
    final SelectBackgroundMessageReceiver receiver;

    SelectBackgroundResetTask(SelectBackgroundMessageReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        receiver.activity.confName = "All";
    }
}
