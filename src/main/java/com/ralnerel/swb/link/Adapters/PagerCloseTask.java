/*
 * Delayed task posted by scheduleAutoClose. It finishes the pager unless onStop or onDestroy has
 * cleared isActive in the meantime.
 */
package com.ralnerel.swb.link.Adapters;

class PagerCloseTask implements Runnable {

	final NotificationPagerActivity2 activity;
	
	PagerCloseTask(NotificationPagerActivity2 activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (NotificationPagerActivity2.isActive) {
			activity.finish();
		}
	}

}
