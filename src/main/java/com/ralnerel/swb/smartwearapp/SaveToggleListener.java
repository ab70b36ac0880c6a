/*
 * Turns the starred-only filter on or off, then updates the star icon and refreshes the list, both
 * of which run after the flag has changed.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class SaveToggleListener implements View.OnClickListener {
    final SelectSaveActivity activity;

    SaveToggleListener(SelectSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.starredOnly = !activity.starredOnly;
        activity.updateStarIcon();
        activity.refreshList();
    }
}
