/*
 * On click, calls ItemIcon.setIconColor with the context and item key captured at construction;
 * nothing else happens.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

class ItemClickListener implements View.OnClickListener {

	final ItemIcon widget;
	final Context context;
	final String itemKey;

	ItemClickListener(ItemIcon widget, final Context context, String itemKey) {
		this.widget = widget;
		this.context = context;
		this.itemKey = itemKey;
	}

	@Override
	public void onClick(View v) {
		widget.setIconColor(context, itemKey);
	}
}
