package com.ralnerel.swb.smartwearapp;

/**
 * Calls refreshList on whatever thread runs it and leaves the loading flag untouched.
 */
class RefreshRunnable implements Runnable {
    final ContactsStore outer;

    RefreshRunnable(ContactsStore contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void run() {
        outer.refreshList();
    }
}
