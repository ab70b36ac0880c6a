package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final ContactsStore outer;

    ClearClickListener(ContactsStore contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {
        // Same as ResetClickListener: clears loading, then calls refreshList.
        ContactsStore.loading = false;
        outer.refreshList();

    }
}
