/*
 * Shows the label dialog for the item key on ACTION_DOWN unless the widget is in auto-run.
 * Returning false leaves the touch unconsumed for the view's other handling.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class PressListener implements View.OnTouchListener {

	final ItemIcon widget;
	final Context context;
	final String itemKey;

	PressListener(ItemIcon widget, final Context context,String itemKey) {
		this.widget = widget;
		this.context = context;
		this.itemKey = itemKey;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		// '&' calls isAutoRun() for every touch event, not just down events.
		if ((action == MotionEvent.ACTION_DOWN) & !widget.isAutoRun()) {
			widget.showLabelDialog(context ,itemKey);
		}
		return false;
	}
}
