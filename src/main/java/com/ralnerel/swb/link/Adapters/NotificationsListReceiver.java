/*
 * Finishes NotificationsList when a local broadcast's "Message" extra equals "exit"; any other
 * message is only logged, under the pager's log tag.
 */
package com.ralnerel.swb.link.Adapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class NotificationsListReceiver extends BroadcastReceiver {

	final NotificationsList notificationsList;
	
	NotificationsListReceiver(NotificationsList notificationsList){
		this.notificationsList = notificationsList;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Get extra data included in the Intent
		String message = intent.getStringExtra("Message");
		Log.d(" NotificationPagerActivity", "Got message: " + message);
		if (message.equals("exit")) {
			notificationsList.finish();

		}
	
	}
}
