/*
 * Finishes the notification pager when a local broadcast carries a "Message" extra equal to
 * "exit"; other messages are only logged. The activity registers it for the
 * "NotificationPagerActivity" action.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NotificationPagerReceiver extends BroadcastReceiver {
	
	final NotificationPagerActivity2 activity;
	
	NotificationPagerReceiver(NotificationPagerActivity2 activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Get extra data included in the Intent
		String message = intent.getStringExtra("Message");
		Log.d(" NotificationPagerActivity", "Got message: " + message);
		if (message.equals("exit")) {
			activity.finish();
			
		}
	}
}
