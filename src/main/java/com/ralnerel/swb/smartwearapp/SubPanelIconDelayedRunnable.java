/*
 * Deferred task that sets the receiver's activity configName to "All" when the handler runs it.
 */
package com.ralnerel.swb.smartwearapp;

class SubPanelIconDelayedRunnable implements Runnable { 
	
	final SubPanelIconReceiver receiver;
	
	SubPanelIconDelayedRunnable(SubPanelIconReceiver receiver) {
		this.receiver = receiver;
	}
	
	@Override
	public void run() { 
		receiver.activity.configName = "All";
   } 
}
