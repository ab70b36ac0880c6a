/*
 * Dialog button handler that saves the text typed in the dialog's EditText as the ItemIcon's
 * label. It then reports the change for the item key and copies the text into the widget's
 * labelEdit view.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.ralnerel.swb.smartwearapp.AppUtils;

class EditTextSaveListener implements DialogInterface.OnClickListener {

	final ItemIcon widget;
	final Context context;
	final String itemKey;
	final EditText editText;

	EditTextSaveListener(ItemIcon widget, final EditText editText, final Context context, String itemKey) {
		this.widget = widget;
		this.editText = editText;
		this.context = context;
		this.itemKey = itemKey;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		// The text is read once, so the log, the label and labelEdit all get the same string.
		String val = editText.getText().toString();
		AppUtils.log(context, widget.logTag, "value", val);
		widget.setLabel(val);
		widget.itemIconUpdated(context,itemKey);
		widget.labelEdit.setText(val);
	}
}
