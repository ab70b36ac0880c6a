/*
 * Records the "id" of each new broadcast in the activity's currentUrl and logs a repeat of the
 * same id as old; broadcasts without an id are ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class WebPageMessageReceiver extends BroadcastReceiver {
    final SetWebPageActivity activity;

    WebPageMessageReceiver(SetWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        String message = extras.getString("Message");
        AppUtils.log(context, activity.logTag, "mMessageReceiver", message);

        String id = extras.getString("id");

        if (id != null) {
            if (!id.equals(activity.currentUrl)) {
                if (message.equals("loadfile")) {
                }

                // Stored for every new id whatever the message, so a second broadcast with that id
                // is treated as old.
                activity.currentUrl = id;
            } else {
                AppUtils.log(context, activity.logTag, "SetPieFragment ref", "old intent");
            }
        }
    }
}
