/*
 * Confirm handler for the key dialog: non-empty text is stored with AppUtils.setIftttKey, while
 * empty text leaves the stored key as it was.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;
import android.widget.EditText;

class IftttNameDialogListener implements DialogInterface.OnClickListener {
    final SelectIftttActivity activity;
    final EditText input;

    IftttNameDialogListener(SelectIftttActivity activity, EditText editText) {
        this.activity = activity;
        this.input = editText;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        String value = input.getText().toString();

        AppUtils.logDebug(SelectIftttActivity.baseContext, activity.logTag, "value", value);

        if (!value.equals("")) {
            AppUtils.setIftttKey(SelectIftttActivity.baseContext, value);
        }
    }
}
