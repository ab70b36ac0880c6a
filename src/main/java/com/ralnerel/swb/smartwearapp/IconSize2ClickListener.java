/*
 * Selects icon size "2": the size is set first, because refreshGrid passes settings.getSize() to
 * the adapter, then settings are saved and the size buttons are re-tinted.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class IconSize2ClickListener implements View.OnClickListener {
    final SetSwipeAreaFragment fragment;

    IconSize2ClickListener(SetSwipeAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.settings.setIconSize(("2"));
        fragment.refreshGrid();
        fragment.settings.save(SetSwipeAreaFragment.context);
        fragment.updateIcons();
    }
}
