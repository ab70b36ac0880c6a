/*
 * Long-press handler for the stealth list that calls AppUtils.vibrate with 50 and logs the press;
 * the clicked item is not used.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class StealthItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
    final SetStealthActivity activity;

    StealthItemLongClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        AppUtils.vibrate(SetStealthActivity.appContext, 50);
        AppUtils.logEvent(SetStealthActivity.appContext, activity.logTag, "setOnItemLongClickListener", "setOnItemLongClickListener");
        // Returning true marks the long press as consumed, so no ordinary item click follows.
        return true;
    }
}
