/*
 * Click handler that closes whatever dialog the activity currently holds in its shared dialog
 * field and changes nothing else.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosCancelClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	
	SosCancelClickListener(SelectSosContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.dialog.dismiss();    		

	}

}
