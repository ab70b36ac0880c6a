/*
 * Spinner listener that stores the selected position under the item's key and the number parsed
 * from values at that position under key + "val".
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerValueListener implements AdapterView.OnItemSelectedListener {
    final String[] values;
    final ConfItemLine item;
    final OptionsListAdapter outer;

    public SpinnerValueListener(OptionsListAdapter contactsStore, ConfItemLine item, String[] values) {
        this.outer = contactsStore;
        this.item = item;
        this.values = values;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        int select = AppUtils.getInt(outer.context, item.getKey(), -1);
        // Both writes happen only when the position differs from the stored one, whose default is
        // -1.
        if (select != position) {
            AppUtils.putInt(outer.context, item.getKey(), position);
            // values needs an int-parsable entry for every spinner position; example: values
            // {"5","10"} at position 1 stores 1 and 10. A non-numeric entry throws
            // NumberFormatException after the position is already saved.
            AppUtils.putIntValue(outer.context, this.item.getKey() + "val", Integer.parseInt(values[position]));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
