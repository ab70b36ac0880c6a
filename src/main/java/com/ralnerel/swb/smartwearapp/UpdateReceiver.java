/*
 * Broadcast receiver that rebuilds EditBackgroundActivity's buttons through initButtons when it
 * receives an "Update" message; other messages are only logged.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class UpdateReceiver extends BroadcastReceiver {
    final EditBackgroundActivity activity;

    UpdateReceiver(EditBackgroundActivity editBackgroundActivity) {
        this.activity = editBackgroundActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Extract data included in the Intent

        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver WearActivity", "Got message: " + message);

        // A missing "Message" extra gives null here, and equals then throws NullPointerException.
        if (message.equals("Update")) {
            activity.initButtons();

        }

    }
}
