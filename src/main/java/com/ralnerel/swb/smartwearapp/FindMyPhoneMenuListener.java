/*
 * Handles the find-my-phone menu item. While the stored onGoingSOS flag is set, it asks for
 * confirmation through showSosConfirm; otherwise it runs the FindMyPhone/0 task.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.MenuItem;

class FindMyPhoneMenuListener implements MenuItem.OnMenuItemClickListener {
    final PhoneActivity activity;

    FindMyPhoneMenuListener(PhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (AppUtils.getFlag(PhoneActivity.appContext, "onGoingSOS", false)) {
            activity.showSosConfirm();
        } else {
            AppUtils.runTaskerTask(PhoneActivity.appContext, "FindMyPhone/0");
        }
        // False leaves the click unconsumed, so normal menu processing continues.
        return (false);
    }
}
