/*
 * Consumes long presses by returning true, so Android does not follow them with a click and the
 * click handler's stop is not triggered.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class FindPhoneLongClickListener implements View.OnLongClickListener {
    final FindMyPhoneActivity activity;

    FindPhoneLongClickListener(FindMyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View p1) {
        return true;
    }
}
