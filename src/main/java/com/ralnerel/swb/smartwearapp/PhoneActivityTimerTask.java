/*
 * Runnable that resends the SOS message through PhoneActivity and counts the attempt in
 * sosRetryCount.
 */
package com.ralnerel.swb.smartwearapp;

class PhoneActivityTimerTask implements Runnable
{
    final PhoneActivity activity;

    PhoneActivityTimerTask(PhoneActivity activity)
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
