/*
 * Click handler for one contact that saves the contact's number together with the store's message
 * text, then closes the activity's dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

import com.ralnerel.swb.link.items.ContactItem;

class SosContactSaveClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	final ContactItem contact;
	
	SosContactSaveClickListener(SelectSosContactsActivity activity,ContactItem contact) {
		this.activity = activity;
		this.contact = contact;
	}
	
	@Override
	public void onClick(View v) {
		// The message is read from the store at click time, so edits made while the dialog was
		// open are included.
		AppUtils.saveContact(SelectSosContactsActivity.appContext,contact.getNumber(),activity.contactStore.getMessagePos());
		activity.dialog.dismiss();
	}

}
