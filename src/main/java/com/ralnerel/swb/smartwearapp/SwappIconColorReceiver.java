/*
 * Handles broadcasts for the icon color screen, branching on the Message extra. "bitmapready"
 * closes newSwipeDialog if the static waitShown flag is set, "setAll" shows progress and sets
 * confName to "All" after 1000 ms, and "endwait" hides the progress.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

//broadcast receiver for SelectSwappIconColorActivity
class SwappIconColorReceiver extends BroadcastReceiver {
	
	final SelectSwappIconColorActivity activity;
	
	SwappIconColorReceiver(SelectSwappIconColorActivity activity) {
        	super();
        	this.activity = activity;
	        }
	
	@Override
	public void onReceive(Context context, Intent intent) {
	String message = intent.getStringExtra("Message");
	Log.d("BroadcastReceiver ClockSetupActivity",
			"Got message: " + message);
	if(message.equals("bitmapready")) {	
		// Clearing the flag after the dismiss keeps a repeated bitmapready from dismissing the
		// same dialog again.
		if(SelectSwappIconColorActivity.waitShown) {
			//close dialog
			activity.newSwipeDialog.dismiss();
			SelectSwappIconColorActivity.waitShown = false;
		}		
	} else if(message.equals("refreshlist")) {					
		
	} else if(message.equals("setAll")) {
			activity.showProgress();
	
    		// The no-argument Handler takes the current thread's looper, where the runnable runs
    		// after the delay.
    		Handler handler = new Handler(); 
    	    handler.postDelayed(new SwappIconColorDelayedRunnable(this), 1000); 					
			   				
	}  else if(message.equals("endwait")) {
		activity.hideProgress();				    			    			
	}  
	}

}
