/*
 * List item click handler that passes only the clicked position to EditIconActivity.onItemClicked;
 * the view and row id are ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class IconItemClickListener implements AdapterView.OnItemClickListener {
    final EditIconActivity activity;

    IconItemClickListener(EditIconActivity origin) {
        this.activity = origin;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        activity.onItemClicked(position);
    }
}
