/*
 * Keeps the filter list screen in step with the stored filter sets, dispatching on the Message
 * extra. updatelist reloads and redraws, and delete removes the set at the given position, then
 * reloads. edit opens the filter editor with that set serialized, and refreshlist or unknown
 * messages do nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FilterListReceiver extends BroadcastReceiver {

    final SelectCustomFilterActivity activity;

    FilterListReceiver(SelectCustomFilterActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context appContext, Intent intent) {
        String message=intent.getStringExtra("Message");
        AppUtils.log(appContext, activity.logTag,"message",message);

        if (message.equals("refreshlist")) {
            return;
        }
        if (message.equals("updatelist")) {
            activity.filters =  AppUtils.loadFilterSets(appContext);
            AppUtils.log(appContext, activity.logTag,"ItemFilterSetList.size()", activity.filters.size());
            activity.setupList();
            return;
        }
        if (message.equals("delete")) {
            // The position extra is a string parsed to an int and used as an index into the
            // current filters list, so it must match the list as shown; for example, "0" is the
            // first row.
            int position = Integer.parseInt(intent.getStringExtra("position"));
            AppUtils.removeFilterSet(appContext, activity.filters.get(position),false);
            activity.filters =  AppUtils.loadFilterSets(appContext);
            activity.setupList();
            return;
        }
        if (message.equals("edit")) {
            int position = Integer.parseInt(intent.getStringExtra("position"));
            AppUtils.startActivity(appContext, SelectNotifFilteredActivity.class,"action","edit", "data", activity.filters.get(position).serialize());
            return;
        }
    }

}
