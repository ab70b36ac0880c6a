package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

/**
 * Local broadcasts for ShowWearAppsGrid: "setAll" shows the progress dialog and sets configKey to
 * "All" one second later, "endwait" hides the dialog.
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
        if (message.equals("refreshlist")) {
            // nothing to do for a list refresh
        } else if (message.equals("setAll")) {
            activity.showProgress();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.configKey = "All";
                }
            }, 1000);
        } else if (message.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
