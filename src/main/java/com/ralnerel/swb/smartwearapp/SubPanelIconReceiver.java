/*
 * Handles broadcasts for the sub-panel icon screen, branching on the Message extra. "setAll" shows
 * progress and, one second later, sets configName to "All"; "endwait" hides the progress;
 * "refreshlist" is accepted but does nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

//broadcast receiver for SelectSubPanelIconActivity
class SubPanelIconReceiver extends BroadcastReceiver {
	
	final SelectSubPanelIconActivity activity;
	
	SubPanelIconReceiver(SelectSubPanelIconActivity activity) {
    	super();
    	this.activity = activity;
    }
	
	@Override
	public void onReceive(Context context, Intent intent) {
	String message = intent.getStringExtra("Message");
	Log.d("BroadcastReceiver ClockSetupActivity",
			"Got message: " + message);
	if(message.equals("refreshlist")) {					
		
	} else if(message.equals("setAll")) {			
		activity.showProgress();
 		// A no-argument Handler binds to the thread that receives the broadcast, so the runnable
 		// runs there after 1000 ms.
 		Handler handler = new Handler(); 
	    handler.postDelayed(new SubPanelIconDelayedRunnable(this), 1000); 						
		   				
	}  else if(message.equals("endwait")) {
		activity.hideProgress();				    			    			
	}  
	}

}
