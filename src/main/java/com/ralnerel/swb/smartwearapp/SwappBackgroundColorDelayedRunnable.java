/*
 * Deferred task that sets the background color activity's confName to "All" when the posted
 * handler callback fires.
 */
package com.ralnerel.swb.smartwearapp;

class SwappBackgroundColorDelayedRunnable implements Runnable { 
	
	final SwappBackgroundColorReceiver receiver;
	
	SwappBackgroundColorDelayedRunnable(SwappBackgroundColorReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() { 
		receiver.activity.confName = "All";
   } 
}
