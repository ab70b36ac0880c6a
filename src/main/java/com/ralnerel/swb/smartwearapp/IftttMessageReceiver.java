/*
 * Handles list messages for the IFTTT screen by the "Message" extra. "delete" removes the entry at
 * "position" from the static items list, then saves and rebuilds the list; "edit" reopens the
 * recipe dialog for that position. "endwait" hides progress, "finish" closes the activity, and
 * "refreshlist" and unknown actions do nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.ralnerel.swb.link.items.IftttItem;

class IftttMessageReceiver extends BroadcastReceiver {

    final SelectIftttActivity activity;

    IftttMessageReceiver(SelectIftttActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + action);

        if (action.equals("refreshlist")) {
        } else if (action.equals("delete")) {
            int position = Integer.parseInt(intent.getStringExtra("position"));

            IftttItem item = (IftttItem) SelectIftttActivity.items.get(position);

            // Removal comes before saveItems so the saved list no longer holds the entry, and
            // setupList then redraws from it. "position" must parse as an int within the list.
            SelectIftttActivity.items.remove(position);

            activity.saveItems();

            activity.setupList();
        } else if (action.equals("edit")) {

            int position = Integer.parseInt(intent.getStringExtra("position"));

            activity.showRecipeDialog(position);
        } else if (action.equals("endwait")) {
            activity.hideProgress();
        } else if (action.equals("finish")) {
            activity.finish();
        }

    }

}
