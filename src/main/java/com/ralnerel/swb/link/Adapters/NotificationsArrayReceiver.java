/*
 * Finishes NotificationsArray when a local broadcast's "Message" extra equals "exit"; any other
 * message is only logged, under the same tag the pager receiver uses.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NotificationsArrayReceiver extends BroadcastReceiver{
	
	final NotificationsArray notificationsArray;
	
	NotificationsArrayReceiver(NotificationsArray notificationsArray){
		this.notificationsArray = notificationsArray;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Get extra data included in the Intent
		String message = intent.getStringExtra("Message");
		Log.d(" NotificationPagerActivity", "Got message: " + message);
		if (message.equals("exit")) {
			notificationsArray.finish();

		}
	}
}
