package com.ralnerel.swb.smartwearapp;

import android.view.View;

/**
 * Opens EditIconActivity with both iconref and action set to "onetap".
 */
class EditIconOnetapListener implements View.OnClickListener {
    final ContactsStore outer;

    EditIconOnetapListener(ContactsStore contactsStore) {
        this.outer = contactsStore;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWith(outer.context,EditIconActivity.class, "iconref","onetap","action","onetap");
    }
}
