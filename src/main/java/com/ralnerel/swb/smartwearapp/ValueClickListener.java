/*
 * Changes a ConfItemLine's value through changeValue with the adapter's context. When showsValue
 * is set, it then puts the new value text in the row's TextView.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.TextView;

class ValueClickListener implements View.OnClickListener {
    final OptionsListAdapter store;
    final ConfItemLine item;
    final TextView textView;
    ValueClickListener(OptionsListAdapter store, ConfItemLine item, TextView textView) {
        this.store = store;
        this.item = item;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        item.changeValue(store.context);
        // Otherwise the TextView is left as it was.
        if (item.showsValue) {
            textView.setText(item.getValueText(store.context));
        }
    }
}
