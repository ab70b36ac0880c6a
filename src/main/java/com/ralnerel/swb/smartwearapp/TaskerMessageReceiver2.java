/*
 * Dispatches broadcasts for SelectTaskerActivity on the "Message" extra: "setAll" shows progress
 * and after one second sets confName to "All" through TaskerRefreshRunnable, "endwait" hides
 * progress, "finish" closes the activity, and "refreshlist" or unknown ids do nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class TaskerMessageReceiver2 extends BroadcastReceiver {
    final SelectTaskerActivity activity;

    TaskerMessageReceiver2(SelectTaskerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The equals calls below need a non-null "Message" extra.
        String id = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + id);


        if (id.equals("refreshlist")) {

        } else if (id.equals("setAll")) {

            activity.showProgress();

            new Handler().postDelayed(new TaskerRefreshRunnable(this),1000);

        }  else if (id.equals("endwait")) {
            activity.hideProgress();
        }
        else if(id.equals("finish"))
        {
            activity.finish();
        }

    }
}
