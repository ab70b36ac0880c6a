/*
 * Closes the splash screen when a "CallEnded" local broadcast arrives, and only logs every other
 * message.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SplashMessageReceiver extends BroadcastReceiver 
{
	final SplashScreen owner;

	SplashMessageReceiver(SplashScreen owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("Message");
		Log.d("BroadcastReceiver splash", "Got message: " + message);
		// An intent without a "Message" extra gives a null message, so that extra must be present.
		if (message.equals("CallEnded"))
		{        							        			
			owner.finish();	        							
		}
	}
}
