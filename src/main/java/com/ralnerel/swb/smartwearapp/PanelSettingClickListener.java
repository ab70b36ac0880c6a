package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Sets a named flag to "1" on click.
 */
class PanelSettingClickListener implements View.OnClickListener {
	
	final ContactsStore owner;
	final String value;
	
	PanelSettingClickListener(ContactsStore owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	
	@Override
	public void onClick(View v) {
		// The flag name is the value given at construction; the owner supplies the context.
		AppUtils.setFlag(owner.context,value,"1");
	}

}
