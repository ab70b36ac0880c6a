/*
 * Forwards each click on its view to ItemIcon.itemIconToDelete, passing along the context and item
 * key captured when the listener was built.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

public class ActionClickListener implements View.OnClickListener {

	final ItemIcon widget;
	final Context context;
	final String itemKey;

	ActionClickListener(ItemIcon widget, final Context context,String itemKey) {
		this.widget = widget;
		this.context = context;
		this.itemKey = itemKey;
	}

	@Override
	public void onClick(View v) {
		widget.itemIconToDelete(context,itemKey);
	}
}
