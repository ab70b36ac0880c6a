package com.ralnerel.swb.smartwearapp;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final ContactsStore outer;

    ReloadClickListener(ContactsStore contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {

        // Clears the static loading flag, then calls reloadList rather than refreshList.
        ContactsStore.loading = false;
        outer.reloadList();

    }
}
