/*
 * A tap on a filter row only gives a short vibration. Nothing is selected or opened.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class SelectNotifFilteredItemClickListener implements AdapterView.OnItemClickListener {
    final SelectNotifFilteredActivity activity;
    SelectNotifFilteredItemClickListener(SelectNotifFilteredActivity $) {
        activity = $;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        AppUtils.vibrate(activity.appContext, 50);
    }
}
