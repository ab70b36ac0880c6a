package com.ralnerel.swb.smartwearapp;

import android.view.MenuItem;

class NoOpMenuItemListener implements android.support.v7.widget.gx {
    final PhoneActivity activity;

    NoOpMenuItemListener(PhoneActivity activity) {
        this.activity = activity;
    }

    // consumes every toolbar menu click without further handling
    @Override
    public boolean a(MenuItem paramMenuItem) {
        return true;
    }
}
