/*
 * Dialog button handler with an empty body, for buttons that need no action of their own.
 */
package com.ralnerel.swb.link.items;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

	final ItemIcon widget;

	NoOpDialogListener(ItemIcon widget) {
		this.widget = widget;
	}

	public void onClick(DialogInterface arg0, int arg1) {
	}
}
