/*
 * Runnable that calls refreshList on the given OptionsListAdapter, so a list refresh can be passed
 * wherever a Runnable is expected.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

class RefreshRunnable implements Runnable {
    final OptionsListAdapter outer;

    RefreshRunnable(OptionsListAdapter contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void run() {
        outer.refreshList();
    }
}
