/*
 * Click handler that clears the static OptionsListAdapter.loading flag and refreshes the list; its
 * body matches ClearClickListener, so both handlers have the same effect.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

class ResetClickListener implements View.OnClickListener {
    final OptionsListAdapter outer;

    ResetClickListener(OptionsListAdapter contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {

        OptionsListAdapter.loading = false;
        outer.refreshList();

    }
}
