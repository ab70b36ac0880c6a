/*
 * Click handler bound to one ConfItemLine that asks the OptionsListAdapter to open that item,
 * reading the key through getKey at click time rather than at construction.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

public class ItemActionClickListener implements View.OnClickListener {
    final ConfItemLine item;
    final OptionsListAdapter outer;

    public ItemActionClickListener(OptionsListAdapter contactsStore, ConfItemLine item) {
        this.outer = contactsStore;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        outer.openItem(item.getKey());
    }
}
