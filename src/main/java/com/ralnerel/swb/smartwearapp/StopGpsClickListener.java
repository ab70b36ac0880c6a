/*
 * Cancel tap that closes the SOS screen without toggling SOS.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StopGpsClickListener implements View.OnClickListener 
{
	final StartSosActivity2 owner;

	StopGpsClickListener(StartSosActivity2 owner) 
	{
		this.owner = owner;
	}

	public void onClick(View v) 
	{	    				    		
		// Set before finishing so the countdown's onPostExecute does not toggle SOS.
		owner.running = false;
		// GPS is stopped only when no SOS is active, which undoes the start sent from onCreate
		// while keeping location for an active SOS.
		if (!AppUtils.getBoolean(StartSosActivity2.appContext, "SosTriggered", false))
		{
			AppUtils.sendMessage(StartSosActivity2.appContext, "stopGPS");
		}
		owner.finish();		    	
	}
}
