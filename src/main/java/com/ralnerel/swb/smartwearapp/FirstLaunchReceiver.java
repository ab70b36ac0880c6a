/*
 * Reacts to messages from the watch during first launch. "init" shows the sending tip and marks a
 * retry, "list" only stamps pendingStep, and "update" or "wearinstalled" go on to
 * checkInstallReady.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class FirstLaunchReceiver extends BroadcastReceiver {
    final FirstLaunch activity;

    FirstLaunchReceiver(FirstLaunch activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.log(context, this.activity.logTag, "FirstLaunch", message);
        if (message.equals("init")) {
            // Setting "firstwearrundone" ends the StartWear retries, because WearStartRunnable
            // resends only while this flag is false.
            AppUtils.putBooleanPref(context, "firstwearrundone", true);
            this.activity.isRetrying = true;
            this.activity.tipText.setText(R.string.duringinstallsend);
            this.activity.tipText2.setText("");
            // pendingStep holds the time of the latest "init" or "list" message, as given by
            // AppUtils.getTimestamp.
            this.activity.pendingStep = AppUtils.getTimestamp();
        } else if (message.equals("update")) {
            AppUtils.putBooleanPref(context, "firstwearrundone", true);
            this.activity.checkInstallReady();
        } else if (message.equals("list")) {
            extras.getString("size");
            this.activity.pendingStep = AppUtils.getTimestamp();
        } else if (message.equals("wearinstalled")) {
            AppUtils.putBooleanPref(context, "firstwearrundone", true);
            this.activity.checkInstallReady();
        }
    }
}
