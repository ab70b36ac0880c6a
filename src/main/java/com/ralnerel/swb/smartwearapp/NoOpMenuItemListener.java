/*
 * Handles toolbar menu clicks by returning true, which tells the toolbar the event is handled, so
 * no further menu processing follows.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.MenuItem;

class NoOpMenuItemListener implements android.support.v7.widget.Toolbar.OnMenuItemClickListener {
    final PhoneActivity activity;

    NoOpMenuItemListener(PhoneActivity activity) {
        this.activity = activity;
    }

    // consumes every toolbar menu click without further handling
    @Override
    public boolean onMenuItemClick(MenuItem paramMenuItem) {
        return true;
    }
}
