package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SwitchClickListener implements View.OnClickListener {

	final ItemIcon widget;
	final Context context;
	final String itemKey;

	SwitchClickListener(ItemIcon widget, final Context context, String itemKey) {
		this.widget = widget;
		this.context = context;
		this.itemKey = itemKey;
	}

	/**
	 * Passes labelSwitch's checked state (the click has toggled it), then reports the change for
	 * itemKey. The x position is logged before and after.
	 */
	@Override
	public void onClick(View v) {
		AppUtils.logInt(context, widget.logTag, "switchlabel getx", widget.getLocationX());
		widget.setShowText(Boolean.valueOf(widget.labelSwitch.isChecked()));
		widget.itemIconUpdated(context, itemKey);
		AppUtils.logInt(context, widget.logTag, "switchlabel getx2", widget.getLocationX());
	}
}
