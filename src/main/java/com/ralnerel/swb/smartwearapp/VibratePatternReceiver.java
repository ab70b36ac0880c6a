/*
 * Handles broadcasts for the vibrate pattern activity by their "Message" extra: "refreshlist" and
 * unknown messages are ignored, "addfilter" reloads the list, and "delete" removes one entry and
 * then reloads.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class VibratePatternReceiver extends BroadcastReceiver {
    final SetVibratePatternActivity activity;

    VibratePatternReceiver(SetVibratePatternActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");

        Log.d("SetVibratePatternActivity", "Got message: " + message);

        if (!message.equals("refreshlist")) {

            if (message.equals("addfilter")) {
                String filter = intent.getStringExtra("filter");
                activity.loadPatterns();
            } else {
                if (message.equals("delete")) {
                    String data = intent.getStringExtra("position");
                    // The "position" extra arrives as a string, so "2" removes the code at index
                    // 2; a missing or non-numeric value makes parseInt throw
                    // NumberFormatException.
                    int position = Integer.parseInt(data);

                    AppUtils.logInt(context, activity.logTag, "position", position);

                    activity.pattern.removeCodeAt(context, position);

                    activity.loadPatterns();
                }
            }
        }
    }
}
