/*
 * Lets a broadcast stop the phone search, and uses the "id" extra so that each message is acted on
 * only once.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FindPhoneMessageReceiver extends BroadcastReceiver {
    final FindMyPhoneActivity activity;

    FindPhoneMessageReceiver(FindMyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.log(context, this.activity.logTag, "mMessageReceiver", message);
        String msgid = extras.getString("id");
        // A message without an id is only logged. A new id replaces the stored one whatever the
        // message says, and only "stop" ends the search; a repeated id is logged as an old intent.
        if (msgid != null) {
            if (!msgid.equals(this.activity.message)) {
                if (message.equals("stop")) {
                    this.activity.stopSearch();
                }
                this.activity.message = msgid;
            } else {
                AppUtils.log(context, this.activity.logTag, "TestActivity ref", "old intent");
            }
        }
    }
}
