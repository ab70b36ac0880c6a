/*
 * Dialog button handler that copies the EditText's text at the moment of the press into the
 * contact store as the message.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;
import android.widget.EditText;

class SosTextConfirmListener implements DialogInterface.OnClickListener {
    final SelectSosContactsActivity activity;
    final EditText text;

    SosTextConfirmListener(SelectSosContactsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = text.getText().toString();
        activity.contactStore.setMessage(value);
    }
}
