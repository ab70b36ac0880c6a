/*
 * OK handler for the message preview dialog; it dismisses the activity's current dialog, reached
 * through the parent show listener.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SosMessageShowOkClickListener implements View.OnClickListener {
	
	final SosMessageShowClickListener parent;
	
	SosMessageShowOkClickListener(SosMessageShowClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(View v) {
		parent.activity.dialog.dismiss();				
	}

}
