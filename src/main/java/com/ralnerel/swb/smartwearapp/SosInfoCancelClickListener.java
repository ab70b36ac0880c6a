/*
 * Cancel handler for the SOS info dialogs that only closes the activity's current dialog and
 * stores no flag.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosInfoCancelClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosInfoCancelClickListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.dialog.dismiss();

	}

}
