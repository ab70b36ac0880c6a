/*
 * Keeps the filtered screen's list in step with broadcasts. "addfilter" deserializes the filter
 * extra and appends it, and "delete" removes the entry at the given position. After either change,
 * setupList rebuilds the view.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.items.ItemFilter;

class SelectNotifFilteredReceiver extends BroadcastReceiver {
    final SelectNotifFilteredActivity activity;
    SelectNotifFilteredReceiver(SelectNotifFilteredActivity $) {
        activity = $;
    }
    @Override
    public void onReceive(Context arg0, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("ClockSetupActivity", "Got message: " + message);
        if (message.equals("refreshlist")) {
            // nothing to do for a list refresh
        }
        else if (message.equals("addfilter")){
            String filterdata = intent.getStringExtra("filter");
            ItemFilter filter = new ItemFilter(filterdata);
            activity.filterList.add(filter);
            activity.setupList();
        }
        else if (message.equals("delete")) {
            // The position arrives as a string. A non-numeric value throws NumberFormatException,
            // and an out-of-range index makes get throw.
            int position = Integer.parseInt(intent.getStringExtra("position"));
            ItemFilter filter = activity.filterList.get(position);
            activity.filterList.remove(position);
            activity.setupList();
        }
    }
}
