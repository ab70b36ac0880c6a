package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Reads item.getKey() at click time, not at construction, and opens that item.
 */
class ItemActionClickListener implements View.OnClickListener {
    final ConfItemLine item;
    final ContactsStore outer;

    ItemActionClickListener(ContactsStore contactsStore, ConfItemLine item) {
        this.outer = contactsStore;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.openItem(item.getKey());
    }
}
