/*
 * Runnable, scheduled one second after "setAll", that sets SelectAvatarActivity's configName to
 * "All".
 */
package com.ralnerel.swb.smartwearapp;

class SelectAvatarResetTask implements Runnable
{
    final SelectAvatarMessageReceiver receiver;

    SelectAvatarResetTask(SelectAvatarMessageReceiver receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        receiver.activity.configName = "All";
    }
}
