package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.TextView;

class LabelUpdateListener implements View.OnClickListener {
    final ContactsStore fragment;
    final ConfItemLine item;
    final TextView label;

    LabelUpdateListener(ContactsStore fragment, ConfItemLine item, TextView label) {
        this.fragment = fragment;
        this.item = item;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        this.item.increaseValue(fragment.context);
        if (item.loop) {
            this.label.setText(this.item.getLabel(fragment.context));
        }
    }
}
