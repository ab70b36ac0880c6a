package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Local broadcasts on the "SetTimerActivity" action: "updateBackground" reloads the background,
 * "exit" moves the screen back with its transition. Other messages are only logged.
 */
class TimerReceiver extends BroadcastReceiver {
    final SetTimerActivity activity;

    TimerReceiver(SetTimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver SetTimerActivity", "Got message: " + message);
        if (message != null) {
            if (message.equals("updateBackground")) {
                activity.updateBackground();
            } else if (message.equals("exit")) {
                activity.applyTransition();
            }
        }
    }
}
