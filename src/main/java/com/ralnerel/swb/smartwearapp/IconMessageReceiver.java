/*
 * Dispatches icon picker messages by the "Message" extra. "selectgroup" picks a folder by
 * position, loads its icons from "newicons/<folder>" and shows the grid. "setAll" shows progress
 * and one second later sets configKey to "All", "endwait" hides progress, and "refreshlist" and
 * unknown actions do nothing.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

class IconMessageReceiver extends BroadcastReceiver {
    final SelectIconActivity activity;

    IconMessageReceiver(SelectIconActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();

        String action = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver ClockSetupActivity", "Got message: " + action);

        if (action.equals("selectgroup")) {

            int position = Integer.parseInt(extras.getString("position"));

            activity.folderName = (String) activity.folders.get(position);

            String dirname = "newicons/" + activity.folderName;

            activity.loadIconsInFolder(dirname);

            activity.showIconGrid();

        } else if (action.equals("refreshlist")) {

            return;

        } else if (action.equals("setAll")) {

            // The delayed task does not hide the progress; in this receiver only "endwait" does.
            // Handler() binds to the looper of the thread running onReceive.
            activity.showProgress();
            Handler handler = new Handler();
            handler.postDelayed(new IconResetRunnable(this), 1000);

        } else if (action.equals("endwait")) {

            activity.hideProgress();

        }

    }

}
