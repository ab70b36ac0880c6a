/*
 * Redraws the activity list through the receiver's activity; HarmonyMessageReceiver posts it one
 * second after storing a new icon.
 */
package com.ralnerel.swb.smartwearapp;

class RefreshActivityRunnable
implements Runnable
{
    final HarmonyMessageReceiver receiver;

    RefreshActivityRunnable(HarmonyMessageReceiver harmonymessagereceiver) {
        super();
        receiver = harmonymessagereceiver;
    }

    @Override
    public void run()
    {
        receiver.activity.showActivityList();
    }
}
