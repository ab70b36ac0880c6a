/*
 * Passes a click to its owning NotifItem, opening the sound picker for that item's host and
 * target.
 */
package com.ralnerel.swb.link.items;

import android.view.View;

class NotifClickListener implements View.OnClickListener{
	final NotifItem owner;

	NotifClickListener(NotifItem notifItem) {
		owner =notifItem; 
	}

	@Override
	public void onClick(View view) {
		owner.showSoundPicker(owner.host, owner.target);
	}
}
