/*
 * Advances an options item's value on each click and redraws its row label from the item.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.TextView;

public class LabelUpdateListener implements View.OnClickListener {
    final OptionsListAdapter fragment;
    final ConfItemLine item;
    final TextView label;

    public LabelUpdateListener(OptionsListAdapter fragment, ConfItemLine item, TextView label) {
        this.fragment = fragment;
        this.item = item;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        this.item.increaseValue(fragment.context);
        // The label is refreshed only for items with loop set; other items change value without
        // the text being updated here.
        if (item.loop) {
            this.label.setText(this.item.getLabel(fragment.context));
        }
    }
}
