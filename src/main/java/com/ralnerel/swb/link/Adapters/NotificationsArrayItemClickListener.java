/*
 * Opens NotificationsList for a tapped row of NotificationsArray. It passes the row's name as the
 * "application" extra and NotificationsArray.action as "Action", then pauses for 50 through
 * AppUtils.pause.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.items.NamedCounter;
import com.ralnerel.swb.smartwearapp.AppUtils;

class NotificationsArrayItemClickListener implements AdapterView.OnItemClickListener {

	final NotificationsArray notificationsArray;
	
	NotificationsArrayItemClickListener(NotificationsArray notificationsArray){
		this.notificationsArray = notificationsArray;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Looks up the name in the static notifications list by the clicked position, so that list
		// must match the rows the list view shows.
		String application = ((NamedCounter) NotificationsArray.notifications.get(position))
				.getName();
		
		// Tapping a row named "space" does nothing.
		if (!application.equals("space")){
		
				AppUtils.launchActivityWithExtras(NotificationsArray.appContext,
						NotificationsList.class, "application", application,
						"Action", NotificationsArray.action);
				
				AppUtils.pause(NotificationsArray.appContext, 50);
		}
	}

}
