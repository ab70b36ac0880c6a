/*
 * Item click handler for the stealth list whose only effect is AppUtils.vibrate with 50; the
 * clicked item and position are not used.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class StealthItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SetStealthActivity activity;

    StealthItemClickListener(SetStealthActivity setstealthactivity) {
        activity = setstealthactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        AppUtils.vibrate(SetStealthActivity.appContext, 50);
    }
}
