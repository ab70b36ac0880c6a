/*
 * Forwards a spinner selection to SelectTvLogoActivity.onCountrySelected with the string at the
 * same index of items, so items must follow the spinner's order.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class TvLogoSpinnerListener implements AdapterView.OnItemSelectedListener {
    final String[] items;
    final SelectTvLogoActivity activity;

    TvLogoSpinnerListener(SelectTvLogoActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        this.activity.onCountrySelected(this.items[position]);
    }

    /**
     * Clearing the selection leaves the current country unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
