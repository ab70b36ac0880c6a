/*
 * Click handler that opens an item in the OptionsListAdapter by a key string fixed at
 * construction, unlike ItemActionClickListener, which reads it from a ConfItemLine.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final String key;
    final OptionsListAdapter outer;

    ItemClickListener(OptionsListAdapter contactsStore, String key) {
        this.outer = contactsStore;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        outer.openItem(key);
    }
}
