/*
 * Runnable that closes the splash screen when run.
 */
package com.ralnerel.swb.smartwearapp;

class SplashFinishTask3 implements Runnable 
{
	final SplashScreen owner;

	SplashFinishTask3(SplashScreen owner) {
		this.owner = owner;
	}

	public void run() 
	{
		owner.finish();
	}
}
