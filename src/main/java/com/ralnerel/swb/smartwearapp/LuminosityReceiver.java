package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Local broadcasts on the "SetLumActivity" action: "updateBackground" reloads the background,
 * "exit" moves the screen back with its transition. Other messages are only logged.
 */
class LuminosityReceiver extends BroadcastReceiver {
    final SetLumActivity activity;

    LuminosityReceiver(SetLumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver SetLumActivity", "Got message: " + message);
        if (message != null) {
            if (message.equals("updateBackground")) {
                activity.refreshBackground();
            } else if (message.equals("exit")) {
                activity.applyTransition();
            }
        }
    }
}
