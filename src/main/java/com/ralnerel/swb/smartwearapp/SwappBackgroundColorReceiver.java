/*
 * Handles broadcasts for the background color screen, branching on the Message extra.
 * "bitmapready" closes the wait dialog if it is marked as shown, "setAll" shows progress and sets
 * confName to "All" after 1000 ms, and "endwait" hides the progress.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

//broadcast receiver for SelectSwappBackgroundColorActivity
class SwappBackgroundColorReceiver extends BroadcastReceiver {
	
	final SelectSwappBackgroundColorActivity activity;
	
	SwappBackgroundColorReceiver(SelectSwappBackgroundColorActivity activity) {
        	super();
        	this.activity = activity;
        }
	
	@Override
	public void onReceive(Context context, Intent intent) {
	String message = intent.getStringExtra("Message");
	Log.d("BroadcastReceiver ClockSetupActivity",
			"Got message: " + message);
	if(message.equals("bitmapready")) {	
		// waitShown is static on the activity; clearing it after the dismiss keeps a second
		// bitmapready from dismissing the dialog again.
		if(SelectSwappBackgroundColorActivity.waitShown) {
			//close dialog
			activity.waitDialog.dismiss();
			SelectSwappBackgroundColorActivity.waitShown = false;
		}		
	} else if(message.equals("refreshlist")) {					
		
	} else if(message.equals("setAll")) {
			activity.showProgress();
	
    		// The no-argument Handler uses the receiving thread's looper, which then runs the
    		// delayed runnable.
    		Handler handler = new Handler(); 
    	    handler.postDelayed(new SwappBackgroundColorDelayedRunnable(this), 1000); 					
			   				
	}  else if(message.equals("endwait")) {
		activity.hideProgress();				    			    			
	}  
	}

}
