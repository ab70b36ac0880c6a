/*
 * Switches the grid to two columns; refreshGrid reads the column count from settings, so
 * setColumns runs first, then settings are saved and the tints are refreshed.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class Column2ClickListener implements View.OnClickListener {
    final SetSwipeAreaFragment fragment;

    Column2ClickListener(SetSwipeAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.settings.setColumns("2");
        fragment.refreshGrid();
        fragment.settings.save(SetSwipeAreaFragment.context);
        fragment.updateIcons();
    }
}
