/*
 * Click handler fixed to one list position that removes that contact from the store and refreshes
 * the activity's list.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosContactRemoveListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	final int position;
	
	SosContactRemoveListener(SelectSosContactsActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		//get selected contact and remove it
		activity.contactStore.removeContact(SelectSosContactsActivity.appContext,position);
		// The list is reloaded from the store first, so that initList draws it without the removed
		// entry.
		activity.contacts = activity.contactStore.getContacts();    		
		activity.initList();    		
		activity.dialog.dismiss();

	}

}
