/*
 * Deferred task that sets the background activity's confName to "All" when the handler runs it.
 */
package com.ralnerel.swb.smartwearapp;

class SwappBackgroundDelayedRunnable implements Runnable { 
	
	final SwappBackgroundReceiver receiver;
	
	SwappBackgroundDelayedRunnable(SwappBackgroundReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() { 
		receiver.activity.confName = "All";
   } 
}
