package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.TextView;

class ValueClickListener implements View.OnClickListener {
    final ContactsStore store;
    final ConfItemLine item;
    final TextView textView;
    ValueClickListener(ContactsStore store, ConfItemLine item, TextView textView) {
        this.store = store;
        this.item = item;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // The label is set only after changeValue(), so it shows the new value. Items without
        // showsValue keep their text.
        item.changeValue(store.context);
        if (item.showsValue) {
            textView.setText(item.getValueText(store.context));
        }
    }
}
