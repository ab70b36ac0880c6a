package com.ralnerel.swb.smartwearapp;

/**
 * Sets the activity's confName to "All" when run.
 */
class SwappIconColorDelayedRunnable implements Runnable { 
	
	final SwappIconColorReceiver receiver;
	
	SwappIconColorDelayedRunnable(SwappIconColorReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() { 
		// Runs after a 1000 ms delay.
		receiver.activity.confName = "All";
   }
}
