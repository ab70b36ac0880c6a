/*
 * Spinner listener that saves the selected position as an int under the bound item's key.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerSaveListener implements AdapterView.OnItemSelectedListener {
    final ConfItemLine item;
    final OptionsListAdapter outer;

    public SpinnerSaveListener(OptionsListAdapter contactsStore, ConfItemLine item) {
        this.outer = contactsStore;
        this.item = item;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // The default -1 never equals a valid position, so the first selection is always stored;
        // reselecting the stored position writes nothing.
        int select = AppUtils.getInt(outer.context, item.getKey(), -1);
        if (select != position)
            AppUtils.putInt(outer.context, item.getKey(), position);
    }

    /**
     * Clearing the selection leaves the stored value unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
