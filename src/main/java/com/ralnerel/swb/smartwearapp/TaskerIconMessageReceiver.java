/*
 * Reacts to broadcasts for SelectTaskerIconActivity by the "Message" extra: "setAll" shows
 * progress and after one second sets the activity's confName to "All", "endwait" hides progress,
 * and "refreshlist" is accepted with no action.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class TaskerIconMessageReceiver extends BroadcastReceiver {
    final SelectTaskerIconActivity activity;

    TaskerIconMessageReceiver(SelectTaskerIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The equals calls below dereference id, so every broadcast must carry a "Message" extra.
        String id = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + id);


        if (id.equals("refreshlist")) {

        } else if (id.equals("setAll")) {

            activity.showProgress();

            // The 1000 ms delay runs TaskerIconRefreshRunnable after progress is already shown.
            new Handler().postDelayed(new TaskerIconRefreshRunnable(this),1000);

        }  else if (id.equals("endwait")) {
            activity.hideProgress();
        }

    }
}
