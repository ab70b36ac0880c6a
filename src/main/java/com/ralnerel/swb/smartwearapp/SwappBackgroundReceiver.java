/*
 * Handles broadcasts for the background screen, branching on the Message extra. "bitmapready"
 * closes the wait dialog if it is flagged as shown, "setAll" shows progress and sets confName to
 * "All" after 1000 ms, and "endwait" hides the progress.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

//broadcast receiver for SelectSwappBackgroundActivity
class SwappBackgroundReceiver extends BroadcastReceiver {
	
	final SelectSwappBackgroundActivity activity;
	
	SwappBackgroundReceiver(SelectSwappBackgroundActivity activity) {
        	super();
        	this.activity = activity;
        }
	
	@Override
	public void onReceive(Context context, Intent intent) {
	String message = intent.getStringExtra("Message");
	Log.d("BroadcastReceiver ClockSetupActivity",
			"Got message: " + message);
	if(message.equals("bitmapready")) {	
		// Here waitShown is read through the activity instance; resetting it to false keeps a
		// repeated bitmapready from dismissing the dialog twice.
		if(activity.waitShown) {
			//close dialog
			activity.waitDialog.dismiss();
			activity.waitShown = false;
		}		
	} else if(message.equals("refreshlist")) {					
		
	} else if(message.equals("setAll")) {
			activity.showProgress();
	
	    		Handler handler = new Handler(); 
	    	    handler.postDelayed(new SwappBackgroundDelayedRunnable(this), 1000); 					
			   				
	}  else if(message.equals("endwait")) {
		activity.hideProgress();				    			    			
	} 
	}

}
