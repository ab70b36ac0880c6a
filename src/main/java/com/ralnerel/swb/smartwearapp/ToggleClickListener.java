/*
 * Toggles a ConfItemLine with the adapter's context. When the item shows its value, it then writes
 * the new value text into the row's TextView.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.TextView;

class ToggleClickListener implements View.OnClickListener {
    final OptionsListAdapter store;
    final ConfItemLine item;
    final TextView textView;
    ToggleClickListener(OptionsListAdapter store, ConfItemLine item, TextView textView) {
        this.store = store;
        this.item = item;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        item.toggle(store.context);
        // When showsValue is false, the TextView keeps its old text.
        if (item.showsValue) {
            textView.setText(item.getValueText(store.context));
        }
    }
}
