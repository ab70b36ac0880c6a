/*
 * Dialog button callback that holds the SOS contacts activity in a final field, set once by its
 * constructor.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;

class SosDismissListener implements DialogInterface.OnClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosDismissListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}

}
