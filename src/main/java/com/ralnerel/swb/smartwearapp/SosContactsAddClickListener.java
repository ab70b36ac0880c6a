/*
 * Click handler that passes the add action to the activity, which opens its SOS message dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosContactsAddClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosContactsAddClickListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showSosMessageDialog();
	}

}
