package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Routes local broadcasts sent under "LaunchServicesActivity" to the activity's start steps, as
 * MessageReceiver2 does for LaunchActivity. After a checkRunningServices launch (shouldContinue
 * false) a step message runs the service check again instead of going on with the chain.
 */
class LaunchServicesReceiver extends BroadcastReceiver {

    final LaunchServicesActivity activity;

    LaunchServicesReceiver(LaunchServicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = extras.getString("Message");
        AppUtils.log(context, activity.logTag, "mMessageReceiver", message);
        if (message == null) {
            return;
        }
        if (message.equals("touch")) {
            if (activity.shouldContinue) activity.startTouch();
            else activity.checkRunningServices();
        } else if (message.equals("slide")) {
            if (activity.shouldContinue) activity.startSlideView();
            else activity.checkRunningServices();
        } else if (message.equals("lock")) {
            if (activity.shouldContinue) activity.startLockScreen();
            else activity.checkRunningServices();
        } else if (message.equals("grid")) {
            if (activity.shouldContinue) activity.startGridView();
            else activity.checkRunningServices();
        } else if (message.equals("widget")) {
            if (activity.shouldContinue) activity.startWidgets();
            else activity.checkRunningServices();
        } else if (message.equals("services")) {
            // When shouldContinue is false, "services" does nothing.
            if (activity.shouldContinue) activity.startOtherServices();
        } else if (message.equals("checkRunningServices")) {
            activity.checkRunningServices();
        }
    }
}
