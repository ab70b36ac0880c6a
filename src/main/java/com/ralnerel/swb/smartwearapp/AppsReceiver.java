package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Local broadcasts for ShowWearAppsGrid: "setAll" shows the progress dialog, "endwait" hides
 * it.
 */
class AppsReceiver extends BroadcastReceiver {
    final ShowWearAppsGrid activity;

    AppsReceiver(ShowWearAppsGrid activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ShowWearAppsGrid", "Got message: " + message);
        if (message.equals("setAll")) {
            // The dialog stays up until "endwait" arrives.
            activity.showProgress();
        } else if (message.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
