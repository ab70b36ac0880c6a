/*
 * Dispatches face selection messages by the "Message" extra. "selection" rescans apps and "select"
 * applies setFaceIcon to the parsed "position". "setAll" shows progress and one second later sets
 * configKey to "All" through SelectFacesResetRunnable. "endwait" hides progress, and "refreshlist"
 * and unknown actions do nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

class SelectFacesReceiver extends BroadcastReceiver {

    final SelectFacesforSmartGroupActivity activity;

    SelectFacesReceiver(SelectFacesforSmartGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + action);

        if (action.equals("selection")) {
            activity.scanApps();
        } else if (action.equals("select")) {
            // "position" must parse as an int, or parseInt throws.
            int p = Integer.parseInt(intent.getStringExtra("position"));
            activity.setFaceIcon(p);
        } else if (action.equals("refreshlist")) {
            return;
        } else if (action.equals("setAll")) {
            activity.showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new SelectFacesResetRunnable(this), 1000L);
        } else if (action.equals("endwait")) {
            activity.hideProgress();
        }

    }

}
