/*
 * Dispatches contact-picker broadcasts on the "Message" extra. "setAll" shows progress and sets
 * configName to "All" one second later, and "endwait" hides progress. Either "finish" or
 * "itemiconupdated" closes the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class SelectNotifContactReceiver extends BroadcastReceiver {
    final SelectNotifContactActivity activity;
    SelectNotifContactReceiver(SelectNotifContactActivity $) {
        activity = $;
    }
    @Override
    public void onReceive(Context arg0, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("SelectNotifContactActivity", "Got message: " + message);
        if (message.equals("refreshlist")) {
            // nothing to do for a list refresh
        } else if (message.equals("setAll")){
            activity.showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new SelectNotifContactSetAllRunnable(this), 1000);
        }
        else if (message.equals("endwait")) {
            activity.hideProgress();
        }
        else if (message.equals("finish") | message.equals("itemiconupdated")) {
            activity.finish();
        }
    }
}
