package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ListItemClickListener implements android.view.View.OnClickListener {
    final ContactsStore store;
    final ConfItemLine item;

    ListItemClickListener(ContactsStore contactsstore, ConfItemLine confitemline) {
        store = contactsstore;
        item = confitemline;
    }

    @Override
    public void onClick(View view) {
        // Selecting a row passes its key to the store.
        store.selectKey(item.getKey());
    }
}
