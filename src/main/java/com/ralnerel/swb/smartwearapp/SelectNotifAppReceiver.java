/*
 * Dispatches app-picker broadcasts on the "Message" extra. "setAll" shows progress and sets
 * configName to "All" one second later, and "endwait" hides progress. Any other message, including
 * "refreshlist", changes nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class SelectNotifAppReceiver extends BroadcastReceiver {
    final SelectNotifAppActivity activity;
    SelectNotifAppReceiver(SelectNotifAppActivity $) {
        activity = $;
    }
    @Override
    public void onReceive(Context arg0, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("ClockSetupActivity", "Got message: " + message);
        if (message.equals("refreshlist")) {
            // nothing to do for a list refresh
        }
        else if (message.equals("setAll")){
            activity.showProgress();
            // The Handler binds to the current thread's looper, so the runnable runs on that
            // thread after 1000 ms.
            Handler handler = new Handler();
            handler.postDelayed(new SelectNotifAppSetAllRunnable(this), 1000);
        }
        else if (message.equals("endwait")) {
            activity.hideProgress();
        }
    }
}
