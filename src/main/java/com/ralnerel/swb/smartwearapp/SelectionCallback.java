package com.ralnerel.swb.smartwearapp;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Selection callback of SendMessageActivity's text field: the selection menu is never opened, so
 * the field keeps to the screen's own keyboard.
 */
class SelectionCallback implements ActionMode.Callback {
    final SendMessageActivity activity;

    SelectionCallback(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
