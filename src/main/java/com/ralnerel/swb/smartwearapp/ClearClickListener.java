/*
 * Click handler that clears the static OptionsListAdapter.loading flag and then asks the given
 * adapter to refresh its list.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final OptionsListAdapter outer;

    ClearClickListener(OptionsListAdapter contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {
        // The flag is static, so clearing it affects every OptionsListAdapter, not only outer.
        OptionsListAdapter.loading = false;
        outer.refreshList();

    }
}
