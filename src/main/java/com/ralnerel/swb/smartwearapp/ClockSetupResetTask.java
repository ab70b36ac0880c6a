/*
 * Delayed step that marks the owning list screen's configuration name as "All".
 */
package com.ralnerel.swb.smartwearapp;

class ClockSetupResetTask implements Runnable 
{
	final ClockSetupReceiver receiver;
	
	ClockSetupResetTask(ClockSetupReceiver receiver) 
	{
		this.receiver = receiver;
	}
	
	public void run() 
	{
		receiver.owner.confName = "All";
	}
}
