package com.ralnerel.swb.smartwearapp;

/**
 * Calls reloadList; unlike ReloadClickListener it leaves the loading flag untouched.
 */
class ReloadRunnable implements Runnable {
    final ContactsStore outer;

    ReloadRunnable(ContactsStore contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void run() {
        outer.reloadList();
    }
}
