/*
 * When the activity's darkMode is on, a click calls setHarmonySettings; otherwise it calls the
 * static PhoneActivity.resetState.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.MenuItem;

class SosMenuListener implements MenuItem.OnMenuItemClickListener {
    final PhoneActivity activity;

    SosMenuListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (activity.darkMode) {
            activity.setHarmonySettings();
        } else {
            PhoneActivity.resetState();
        }
        // False leaves the click for normal menu processing.
        return (false);
    }
}
