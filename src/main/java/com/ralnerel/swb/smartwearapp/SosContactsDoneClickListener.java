/*
 * Done handler. With at least one contact it persists the contact store and closes the activity;
 * with none it shows a warning asking for a contact first.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

import com.ralnerel.swb.link.items.ItemIcon;

class SosContactsDoneClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosContactsDoneClickListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.contacts.size() > 0) {
			//if new item, save a new item icon
			if(SelectSosContactsActivity.action.equals("new")) {
				ItemIcon newItem = new ItemIcon(activity.iconRef,activity.contactStore);
				AppUtils.saveItem(SelectSosContactsActivity.appContext,newItem);
			}
			activity.contactStore.save(SelectSosContactsActivity.appContext);
			activity.finish();
		} else 
			AppUtils.showWarning(SelectSosContactsActivity.appContext,R.string.addcontactfirst);	
	}

}
