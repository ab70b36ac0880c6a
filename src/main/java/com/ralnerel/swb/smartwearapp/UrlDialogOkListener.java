package com.ralnerel.swb.smartwearapp;

import android.content.DialogInterface;
import android.widget.EditText;

class UrlDialogOkListener implements DialogInterface.OnClickListener {
    final SetWebPageFragment owner;
    final EditText input;

    UrlDialogOkListener(SetWebPageFragment owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        String value = input.getText().toString();
        AppUtils.log(SetWebPageFragment.activityContext, owner.logTag, "value", value);

        // Input is trimmed before it is stored, so " Host/Page " becomes
        // "Host/Page". Empty input makes loadCurrentPage load nothing.
        value = value.trim();

        owner.setUrl(value);
        owner.urlText.setText(value);

        owner.loadCurrentPage();
    }
}
