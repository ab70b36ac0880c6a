/*
 * Tap on the SOS label that toggles SOS immediately and closes the screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class StartSosClickListener implements View.OnClickListener 
{
	final StartSosActivity2 owner;

	StartSosClickListener(StartSosActivity2 owner) 
	{
		this.owner = owner;
	}

	public void onClick(View v) 
	{	    				    		  
		if (AppUtils.getBoolean(StartSosActivity2.appContext, "SosTriggered", false))
		{				    							    					
			StartSosActivity2.stopSos();								
		}
		else
		{					    				
			StartSosActivity2.triggerSos();
		}												    
		// Clearing running makes the countdown skip its own toggle, so SOS changes state only
		// once.
		owner.running = false;
		owner.finish();		    	
	}
}
