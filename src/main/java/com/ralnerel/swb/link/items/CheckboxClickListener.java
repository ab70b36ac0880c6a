package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

class CheckboxClickListener implements View.OnClickListener {

	final ItemIcon widget;
	final Context context;
	final String itemKey;

	CheckboxClickListener(ItemIcon widget, final Context context,String itemKey) {
		this.widget = widget;
		this.context = context;
		this.itemKey = itemKey;
	}

	/**
	 * Passes backgroundSwitch's checked state (the click has toggled it), then reports the change for itemKey.
	 */
	@Override
	public void onClick(View v) {
		widget.setShowBackground(Boolean.valueOf(widget.backgroundSwitch.isChecked()));
		widget.itemIconUpdated(context, itemKey);
	}
}
