/*
 * Runnable that only releases NotificationsList's wake lock when it runs.
 */
package com.ralnerel.swb.link.Adapters;

class NotificationsListRefreshTask implements Runnable {

	final NotificationsList notificationsList;
	
	NotificationsListRefreshTask(NotificationsList notificationsList){
		this.notificationsList = notificationsList;
	}
	@Override
	public void run() {
		notificationsList.releaseWakeLock();
	}

}
