/*
 * Runnable whose only work, when run, is to release the NotificationsArray wake lock.
 */
package com.ralnerel.swb.link.Adapters;

class NotificationsArrayRefreshTask implements Runnable {
	
	final NotificationsArray notificationsArray;
	
	NotificationsArrayRefreshTask(NotificationsArray notificationsArray){
		this.notificationsArray = notificationsArray;
	}

	@Override
	public void run() {
		notificationsArray.releaseWakeLock();
	}

}
