/*
 * Click handler that clears the static OptionsListAdapter.loading flag before calling reloadList,
 * unlike ClearClickListener and ResetClickListener, which call refreshList after clearing it.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final OptionsListAdapter outer;

    ReloadClickListener(OptionsListAdapter contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {

        OptionsListAdapter.loading = false;
        outer.reloadList();

    }
}
