/*
 * Shows a dialog containing the full SOS message text from the contact store, with an OK button
 * that closes it.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosMessageShowClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosMessageShowClickListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		String messageText = activity.contactStore.getFullMessage(SelectSosContactsActivity.appContext);
		
		// The dialog is stored in activity.dialog so that SosMessageShowOkClickListener can
		// dismiss it later.
		activity.dialog = new MaterialDialog(SelectSosContactsActivity.activityContext)
		        .setTitle(R.string.setmessagesosshow)
		        .setMessage(messageText)
		        .setPositiveButton(R.string.ok, new SosMessageShowOkClickListener(this));

		activity.dialog.show();
		
	

	}

}
