package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final ContactsStore outer;

    ResetClickListener(ContactsStore contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {

        // Clears the shared static loading flag before refreshList runs.
        ContactsStore.loading = false;
        outer.refreshList();

    }
}
