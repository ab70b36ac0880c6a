/*
 * Row click handler for an OptionsListAdapter: each instance is bound to one ConfItemLine, and a
 * click selects that line's key in the adapter.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

public class ListItemClickListener implements android.view.View.OnClickListener {
    final OptionsListAdapter store;
    final ConfItemLine item;

    public ListItemClickListener(OptionsListAdapter contactsstore, ConfItemLine confitemline) {
        store = contactsstore;
        item = confitemline;
    }

    @Override
    public void onClick(View view) {
        store.selectKey(item.getKey());
    }
}
