/*
 * Spinner listener that hands the selected position and the adapter's context to the bound
 * ConfItemLine's selectSpinnerItem.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSplitListener implements AdapterView.OnItemSelectedListener {
    final ConfItemLine item;
    final OptionsListAdapter outer;

    public SpinnerSplitListener(OptionsListAdapter contactsStore, ConfItemLine item) {
        this.outer = contactsStore;
        this.item = item;
    }


    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        String[] items = item.getHint().split(";");
        // Called on every selection, including the one a spinner reports when first laid out, with
        // no check against a stored value, unlike SpinnerSaveListener.
        item.selectSpinnerItem(outer.context, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }
}
