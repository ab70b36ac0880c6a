/*
 * Item click handler for the contact list that only triggers a vibration with the value 50; the
 * tapped position, view and id are ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SosContactItemClickListener implements AdapterView.OnItemClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosContactItemClickListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppUtils.vibrate(SelectSosContactsActivity.appContext,50);
	}

}
