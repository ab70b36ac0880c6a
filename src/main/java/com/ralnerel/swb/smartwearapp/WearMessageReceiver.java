/*
 * Handles local broadcasts for SetLuminosityActivity: "updateBackground" reloads its background
 * image and "exit" sends it away with its slide animation.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class WearMessageReceiver extends BroadcastReceiver {
    final SetLuminosityActivity activity;

    WearMessageReceiver(SetLuminosityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver WearActivity", "Got message: " + message);
        // A missing message or any other text is ignored.
        if (message != null) {
            if (message.equals("updateBackground")) {
                activity.loadBackground();
            } else if (message.equals("exit")) {
                activity.exitWithTransition();
            }
        }
    }
}
