/*
 * Before bigText's next draw, logs its heights, sets its layout height to getNewHeigth() and
 * requests a layout; returning true lets that draw go ahead.
 */
package com.ralnerel.swb.link.items;

import android.view.ViewTreeObserver;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {

	final ItemIcon widget;

	PreDrawHeightListener(ItemIcon widget) {
		this.widget = widget;
	}

	public boolean onPreDraw() {
		// Removed first so the resize runs once rather than before every later frame.
		widget.bigText.getViewTreeObserver().removeOnPreDrawListener(this);
		AppUtils.debugInt(widget.logTag, "bigtext.textHeight", widget.bigText.textHeight);
		AppUtils.debugInt(widget.logTag, "bigtext.textHeight",widget.bigText.getNewHeigth());
		widget.bigText.getLayoutParams().height = widget.bigText.getNewHeigth();
		widget.bigText.requestLayout();
		return true;
	}
}
