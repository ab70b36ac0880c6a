/*
 * Delayed step after the finishing splash sound that writes false to the "NoRingSync" flag through
 * the splash screen's static context.
 */
package com.ralnerel.swb.smartwearapp;

class SplashRingSyncFinalTask implements Runnable 
{
    final SplashSoundFinishTask task;

    SplashRingSyncFinalTask(SplashSoundFinishTask task) 
    {
        this.task = task;
    }

    public void run() 
    {
    	AppUtils.writeBoolean(SplashScreen.appContext, "NoRingSync", false);
    }
}
