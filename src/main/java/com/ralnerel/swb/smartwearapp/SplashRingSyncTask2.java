/*
 * Runnable that writes false to the "NoRingSync" flag through SplashScreen's static appContext.
 */
package com.ralnerel.swb.smartwearapp;

class SplashRingSyncTask2 implements Runnable 
{
	final SplashScreen owner;

	SplashRingSyncTask2(SplashScreen owner) {
		this.owner = owner;
	}

	public void run() 
	{
		AppUtils.writeBoolean(SplashScreen.appContext, "NoRingSync", false);
	}
}
