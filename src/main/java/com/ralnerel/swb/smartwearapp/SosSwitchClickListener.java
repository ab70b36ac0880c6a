/*
 * Click handler that copies the switch's checked state into the contact store's update setting
 * after each click.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

import com.kyleduo.switchbutton.SwitchButton;

class SosSwitchClickListener implements View.OnClickListener {
	
	final SelectSosContactsActivity activity;
	/**
	 * The switch is passed in separately, and its state is what gets read; the clicked view v is
	 * ignored.
	 */
	final SwitchButton switchButton;
	
	SosSwitchClickListener(SelectSosContactsActivity activity, SwitchButton switchButton) {
		this.activity = activity;
		this.switchButton = switchButton;
	}
	
	@Override
	public void onClick(View v) {
		// Stores isChecked(): the click has toggled the switch.
		activity.contactStore.setUpdate(switchButton.isChecked());			
	}

}
