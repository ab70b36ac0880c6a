/*
 * On click, runs ItemIcon.onClick with the stored context, then sets the CloseOneWidgetView flag
 * to false through AppUtils, in that order.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CloseWidgetClickListener implements View.OnClickListener {

	final ItemIcon widget;
	final Context context;

	CloseWidgetClickListener(ItemIcon widget, final Context context) {
		this.widget = widget;this.context = context;
	}

	@Override
	public void onClick(View v) {
		widget.onClick(context);
		AppUtils.setBooleanFlag("CloseOneWidgetView", Boolean.valueOf(false));
	}
}
