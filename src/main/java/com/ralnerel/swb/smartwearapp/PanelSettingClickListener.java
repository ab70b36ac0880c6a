/*
 * Click handler that, whenever clicked, sets the flag named by the stored value to "1", using the
 * owning adapter's context.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

public class PanelSettingClickListener implements View.OnClickListener {
	
	final OptionsListAdapter owner;
	final String value;
	
	public PanelSettingClickListener(OptionsListAdapter owner, String value) {
		this.owner = owner;
		this.value = value;
	}
	
	@Override
	public void onClick(View v) {
		AppUtils.setFlag(owner.context,value,"1");
	}

}
