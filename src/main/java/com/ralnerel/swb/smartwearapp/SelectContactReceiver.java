/*
 * Receiver for the contact selection screen, dispatching on the Message extra. setAll shows
 * progress and sets confName to "All" one second later. endwait hides progress, finish closes the
 * screen, and refreshlist or other messages are ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class SelectContactReceiver extends BroadcastReceiver {

    final SelectContactActivity activity;

    SelectContactReceiver(SelectContactActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context appContext, Intent intent) {
        String message=intent.getStringExtra("Message");

        Log.d(" ClockSetupActivity","Got message: " +message );
        if (message.equals("refreshlist")) {
        } else
        if (message.equals("setAll")) {
            activity.showProgress();
            // Handler() with no arguments posts to the current thread's looper, so the delayed
            // reset runs on the thread that received the broadcast.
            Handler handler = new Handler();
            handler.postDelayed(new SelectContactResetRunnable(this), 1000);
        } else
        if (message.equals("endwait")) activity.hideProgress();
        else
        if (message.equals("finish")) {
            activity.finish();
        }
    }
}
