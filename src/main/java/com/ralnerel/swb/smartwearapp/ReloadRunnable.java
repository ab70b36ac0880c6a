package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

/**
 * Runnable that calls reloadList on the OptionsListAdapter without touching the static loading
 * flag, unlike ReloadClickListener.
 */
class ReloadRunnable implements Runnable {
    final OptionsListAdapter outer;

    ReloadRunnable(OptionsListAdapter contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void run() {
        outer.reloadList();
    }
}
