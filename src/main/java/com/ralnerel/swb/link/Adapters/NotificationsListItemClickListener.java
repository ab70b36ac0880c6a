/*
 * Opens NotificationPagerActivity2 for a tapped row of NotificationsList. The notification is
 * passed serialized under the "notifid" extra, which the pager reads back to rebuild it.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.AdapterView;

import com.ralnerel.swb.link.notifications.WearNotification;
import com.ralnerel.swb.smartwearapp.AppUtils;

class NotificationsListItemClickListener implements AdapterView.OnItemClickListener {

	final NotificationsList notificationsList;

	NotificationsListItemClickListener(NotificationsList notificationsList) {
		this.notificationsList = notificationsList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Null entries and entries of type "space" are ignored. For any other entry, the 50 pause
		// runs before the launch.
		if (NotificationsList.notifications.get(position) != null
				&& !((WearNotification) NotificationsList.notifications.get(position)).getType()
						.equals("space")) {

			AppUtils.pause(NotificationsList.context, 50);

			AppUtils.launchActivity(NotificationsList.context,
					NotificationPagerActivity2.class, "notifid",
					((WearNotification) NotificationsList.notifications.get(position)).serialize());
		}
	}

}
