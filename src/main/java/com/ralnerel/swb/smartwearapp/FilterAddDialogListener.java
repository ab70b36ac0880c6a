/*
 * Handles the dialog's confirm click: non-empty text becomes an ItemFilter of type "text", with
 * the text as both its second and third arguments. The filter is serialized and sent as an
 * "addfilter" message to SelectNotifFilteredActivity, and then the activity closes. Empty text
 * sends nothing and leaves the activity open.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;
import android.widget.EditText;
import com.ralnerel.swb.link.items.ItemFilter;

class FilterAddDialogListener implements DialogInterface.OnClickListener {
    final SelectFilterActivity activity;
    final EditText input;

    FilterAddDialogListener(SelectFilterActivity activity, EditText editText) {
        this.activity = activity;
        this.input = editText;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        String value = input.getText().toString();

        AppUtils.logDebug(SelectFilterActivity.baseContext, activity.logTag, "value", value);

        if (!value.equals("")) {
            ItemFilter itemFilter = new ItemFilter("text", value, value, "1");

            AppUtils.logDebug(SelectFilterActivity.baseContext, activity.logTag, "itemFilter.getData()", itemFilter.serialize());

            AppUtils.sendMessage(SelectFilterActivity.baseContext, "SelectNotifFilteredActivity", "Message", "addfilter", "filter", itemFilter.serialize());

            activity.finish();
        }
    }
}
