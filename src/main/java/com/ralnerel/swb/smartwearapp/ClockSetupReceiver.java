/*
 * Reacts to "setAll" and "endwait" broadcasts for the app list screen by showing or hiding its
 * progress indicator.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class ClockSetupReceiver extends BroadcastReceiver 
{
	final WearAppsListActivity owner;

	ClockSetupReceiver(WearAppsListActivity owner) {
		this.owner = owner;
	}


	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("Message");
		Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + message);
		// message comes straight from the "Message" extra, so an intent without that extra cannot
		// take any branch.
		if (message.equals("refreshlist"))
		{
			// nothing to do for a list refresh
		}
		else if (message.equals("setAll"))
		{
			owner.showProgress();
			// A Handler built with no arguments posts to the Looper of the thread that runs
			// onReceive.
			Handler handler = new Handler();
			// The progress stays visible until an "endwait" broadcast arrives, and one second
			// after "setAll" the owner's confName is set to "All".
			handler.postDelayed(new ClockSetupResetTask(this), 1000);
		}
		else if (message.equals("endwait"))
		{
			owner.hideProgress();
		}
	}
}
