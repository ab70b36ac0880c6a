package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Calls owner.select with its fixed text on every click.
 */
class NamedClickListener implements View.OnClickListener {
    final ContactsStore owner;
    final String text;
    NamedClickListener(ContactsStore $, String value) {
        owner = $;
        text = value;
    }
    @Override
    public void onClick(View view) {
        owner.select(text);
    }
}
