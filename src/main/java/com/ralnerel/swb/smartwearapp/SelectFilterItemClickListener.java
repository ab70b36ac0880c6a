/*
 * Forwards the tapped row position to activity.onFilterSelected and keeps no state beyond the
 * activity reference.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SelectFilterItemClickListener implements AdapterView.OnItemClickListener {
    final SelectFilterActivity activity;

    SelectFilterItemClickListener(SelectFilterActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View convertView, int position, long id) {
        activity.onFilterSelected(position);
    }
}
