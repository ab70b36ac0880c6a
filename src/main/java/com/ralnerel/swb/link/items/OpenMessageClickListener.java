/*
 * On click, hands AppUtils.sendActivityMessage the target PhoneActivity, the fixed strings naming
 * EditIconActivityaddwidget, and iconref paired with this widget's getRef() value.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class OpenMessageClickListener implements View.OnClickListener {

	final ItemIcon widget;
	final Context context;

	OpenMessageClickListener(ItemIcon widget, final Context context) {
		this.widget = widget;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		AppUtils.sendActivityMessage(context, "PhoneActivity", "Message", "startActivity",
				"classe", "EditIconActivityaddwidget", "iconref",
				widget.getRef());
	}
}
