/*
 * Hands every touch event to ItemIcon.handleTouch, then sets the CloseOneWidgetView flag to false.
 * Returning false leaves the event unconsumed, so the view's other touch handling still runs.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class WidgetTouchListener implements View.OnTouchListener {

	final ItemIcon widget;
	final Context context;

	WidgetTouchListener(ItemIcon widget, final Context context) {
		this.widget = widget;
		this.context = context;
	}

	public boolean onTouch(View v, MotionEvent event) {
		widget.handleTouch(context, event);
		AppUtils.setBooleanFlag("CloseOneWidgetView", Boolean.valueOf(false));
		return false;
	}
}
