/*
 * Handles broadcasts for the save list screen and drops any whose "id" extra equals the last id
 * handled. On "delete" it reloads the save names, then either closes the screen when none are left
 * or binds a new adapter to them. On "exit" it closes the screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.Adapters.PanelScreenshotAdapter;

class SaveReceiver extends BroadcastReceiver {
    final SelectSaveActivity activity;

    SaveReceiver(SelectSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver " + "SelectSaveActivity", "Got message: " + message);

        String id = intent.getStringExtra("id");

        // A missing id is null and throws here. An id equal to currentName counts as a repeat and
        // is only logged.
        if (!id.equals(activity.currentName)) {
            if (message.equals("delete")) {
                // Reload the saves list
                activity.saveNames = activity.loadSaveNames();
                // With no saves left there is nothing to show, so the screen finishes instead of
                // binding an empty list.
                if (activity.saveNames.size() == 0) {
                    activity.finish();
                } else {
                    activity.saveAdapter = new PanelScreenshotAdapter(activity.activityContext, R.layout.row_list_saves, activity.saveNames);
                    activity.setListAdapter(activity.saveAdapter);
                }
            } else if (message.equals("exit")) {
                activity.finish();
            }
            // The id is stored for every new message, not only delete and exit, so any repeat of
            // it is ignored later.
            activity.currentName = id;
        } else {
            AppUtils.log(context, activity.logTag, "SelectSaveActivity", "old intent");
        }
    }
}
