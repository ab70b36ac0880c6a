/*
 * Runnable that writes false to the "NoRingSync" flag through the splash screen's static
 * appContext.
 */
package com.ralnerel.swb.smartwearapp;

class SplashRingSyncTask implements Runnable 
{
    final SplashScreen owner;

    SplashRingSyncTask(SplashScreen owner) 
    {
        this.owner = owner;
    }

    public void run() 
    {
    	AppUtils.writeBoolean(SplashScreen.appContext, "NoRingSync", false);
    }
}
