/*
 * Handles broadcasts for the SOS contacts screen, branching on the "Message" extra. "addcontact"
 * adds the number from the "contact" extra to the store, "delete" removes a list entry by
 * position, and "newLoc" reads the stored location texts into the activity. Each list change is
 * followed by initList so that the shown list matches the activity's contacts field.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.items.ContactItem;

	//broadcast receiver for SelectSosContactsActivity
	class SosContactsReceiver extends BroadcastReceiver {
		
		final SelectSosContactsActivity activity;
		
		SosContactsReceiver(SelectSosContactsActivity activity) {
        	super();
        	this.activity = activity;
        }
		
		@Override
		public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra("Message");
		Log.d("SelectSosContactsActivity",
				"Got message: " + message);
		
		if(message.equals("addcontact")) {					
			String number = intent.getStringExtra("contact");
			ContactItem aContact = new ContactItem(number);
			//Add contact to helper
			if(activity.contactStore.addContact(context,aContact)) {
				activity.contacts = activity.contactStore.getContacts();    			
				activity.confirmSendInfo(aContact);
				activity.initList(); 
			} else AppUtils.showToast(context,R.string.thiscontactisalready);
		} else if(message.equals("delete")) {
			//delete item from contacts list
			String message1 = intent.getStringExtra("position");
			// The position extra arrives as a string and is parsed to int, so remove drops the
			// entry at that index; a non-numeric value throws NumberFormatException.
			activity.contacts.remove(Integer.parseInt(message1));
			activity.initList();
		} 
		else if(message.equals("newLoc")) {
			// The two stored location strings are joined with one space, and an empty string is
			// used for either one that is missing.
			activity.locationText = AppUtils.getStringValue(context, "locationTextwithAdress", "") + " " + AppUtils.getStringValue(context, "locationText", "");
			String oldLocation = activity.contactStore.getMessagePos();
			String newLocation = oldLocation + activity.locationText;
		}
		
	}

	
	}
