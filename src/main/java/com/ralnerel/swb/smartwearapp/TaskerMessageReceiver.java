/*
 * Dispatches the face-task activity's local broadcasts by their "Message" text. "select" imports
 * the face at the parsed "position" and "refreshlist" does nothing. "setAll" shows progress and
 * one second later sets configName to "All", and "endwait" hides progress. Any other text is
 * ignored.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class TaskerMessageReceiver extends BroadcastReceiver {
    final MakeWatchMakerTaskActivity activity;
    TaskerMessageReceiver(MakeWatchMakerTaskActivity makewatchmakertaskactivity) {
        super();
        activity = makewatchmakertaskactivity;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + s);
        if(s.equals("select"))
            activity.importFace(Integer.parseInt(intent.getStringExtra("position")));
        else
        if(s.equals("refreshlist")) {
            // nothing to do for a list refresh
        }
        else
        if(s.equals("setAll"))
        {
            // This branch does not hide the progress indicator; only a later "endwait" message
            // does.
            activity.showProgress();
            (new Handler()).postDelayed(new SetAllRunnable(this), 1000L);
        } else
        if(s.equals("endwait"))
            activity.hideProgress();
    }
}
