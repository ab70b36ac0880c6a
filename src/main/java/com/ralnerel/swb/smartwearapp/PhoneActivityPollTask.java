/*
 * Runnable that asks the PhoneActivity to send the SOS message again, then increments its
 * sosRetryCount.
 */
package com.ralnerel.swb.smartwearapp;

class PhoneActivityPollTask implements Runnable
{
    final PhoneActivity activity;

    PhoneActivityPollTask(PhoneActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.sendSOSMessage();
        activity.sosRetryCount++;
    }
}
