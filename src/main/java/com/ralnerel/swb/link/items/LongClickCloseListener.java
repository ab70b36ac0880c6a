/*
 * Marks the widget as dragging before calling its onLongClick, then sets CloseOneWidgetView to
 * false. Returning true consumes the long click, so no click is delivered for it.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class LongClickCloseListener implements View.OnLongClickListener {

	final ItemIcon widget;
	final Context context;

	LongClickCloseListener(ItemIcon widget, final Context context) {
		this.widget = widget;
		this.context = context;
	}

	@Override
	public boolean onLongClick(View v) {
		widget.dragging = true;
		widget.onLongClick(context);
		AppUtils.setBooleanFlag("CloseOneWidgetView", Boolean.valueOf(false));
		return true;
	}
}
