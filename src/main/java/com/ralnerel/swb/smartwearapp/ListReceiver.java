package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Local broadcasts on the "ShowWearAppsList" action: "setAll" shows the progress dialog, "endwait"
 * hides it.
 */
class ListReceiver extends BroadcastReceiver {
    final ShowWearAppsList activity;

    ListReceiver(ShowWearAppsList activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ShowWearAppsList", "Got message: " + message);
        if (message.equals("setAll")) {
            // The dialog stays up until "endwait" arrives.
            activity.showProgress();
        } else if (message.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
