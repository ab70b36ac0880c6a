/*
 * Runnable that closes the splash screen when run.
 */
package com.ralnerel.swb.smartwearapp;

class SplashFinishTask implements Runnable 
{
	final SplashScreen owner;

	SplashFinishTask(SplashScreen owner) {
		this.owner = owner;
	}

	public void run() 
	{
		owner.finish();
	}
}
