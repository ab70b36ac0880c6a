/*
 * Delayed step after the splash sound stops that writes false to the "NoRingSync" flag through the
 * splash screen's static context.
 */
package com.ralnerel.swb.smartwearapp;

class SplashRingSyncDelayTask implements Runnable 
{
    final SplashSoundTask task;

    SplashRingSyncDelayTask(SplashSoundTask task) 
    {
        this.task = task;
    }

    public void run() 
    {
    	AppUtils.writeBoolean(SplashScreen.appContext, "NoRingSync", false);
    }
}
