/*
 * Dialog button handler that stores the EditText's text through setMessagePos, which sets the
 * value the info dialog later shows.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;
import android.widget.EditText;

class SosTextSaveListener implements DialogInterface.OnClickListener {
    final SelectSosContactsActivity activity;
    final EditText text;

    SosTextSaveListener(SelectSosContactsActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = text.getText().toString();
        activity.contactStore.setMessagePos(value);
    }
}
