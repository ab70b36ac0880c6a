/*
 * Consumes long presses on NotificationsArray rows without taking any action; returning true keeps
 * the press from also being handled as a click.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.AdapterView;

class NotificationsArrayLongClickListener implements AdapterView.OnItemLongClickListener {

	final NotificationsArray notificationsArray;
	
	NotificationsArrayLongClickListener(NotificationsArray notificationsArray){
		this.notificationsArray = notificationsArray;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, long id) {

		return true;
	}

}
