/*
 * Click handler that opens EditIconActivity from the adapter's context through
 * AppUtils.startActivityWith, passing the fixed arguments "iconref", "onetap", "action", "onetap";
 * nothing from the clicked view is used.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

class EditIconOnetapListener implements View.OnClickListener {
    final OptionsListAdapter outer;

    EditIconOnetapListener(OptionsListAdapter contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWith(outer.context,EditIconActivity.class, "iconref","onetap","action","onetap");
    }
}
