/*
 * Asks ItemIcon to show the label dialog for the stored item key when a touch begins with
 * ACTION_DOWN. Returning false leaves the event unconsumed, so the view's own touch handling still
 * runs.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class ActionDownListener implements View.OnTouchListener {

	final ItemIcon widget;
	final Context context;
	final String itemKey;

	ActionDownListener(ItemIcon widget, final Context context,String itemKey) {
		this.widget = widget;
		this.context = context;
		this.itemKey = itemKey;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			widget.showLabelDialog(context,itemKey);
		}
		return false;
	}
}
