/*
 * Click handler that opens SelectShorCutActivity from the adapter's context through
 * AppUtils.startActivityWith, passing "iconref" with the bound item's key and "target" with
 * "Selectapp".
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

public class SelectAppListener implements View.OnClickListener {
    final ConfItemLine item;
    final OptionsListAdapter outer;

    public SelectAppListener(OptionsListAdapter contactsStore, ConfItemLine item) {
        this.outer = contactsStore;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWith(outer.context,SelectShorCutActivity.class, "iconref",item.getKey(),"target","Selectapp");
    }
}
