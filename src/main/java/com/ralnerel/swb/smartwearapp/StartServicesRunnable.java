/*
 * Startup step that sends the "NewItemBundleList/" key, refreshes notification info through
 * MyApp.updateNotifInfo, and then makes sure ScreenOnOffService is running.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Intent;

import com.ralnerel.swb.link.Receivers.ScreenOnOffService;

class StartServicesRunnable implements Runnable {
    final MyApp app;

    StartServicesRunnable(MyApp app) {
        this.app = app;
    }


    @Override
    public void run() {
        AppUtils.sendKey(MyApp.appContext, "NewItemBundleList/");
        AppUtils.logVerbose("PhoneActivity", "StartHarmonyService");
        MyApp.updateNotifInfo();

        Boolean isMyServiceRunning = AppUtils.isServiceRunning(MyApp.appContext, ScreenOnOffService.class);

        AppUtils.logValue(MyApp.logTag, "isMyServiceRunning ScreenOnOffService", isMyServiceRunning);
        // Starts the service only when AppUtils.isServiceRunning reports it absent, avoiding a
        // second startService call while it already runs.
        if (!isMyServiceRunning) {
            MyApp.appContext.startService(new Intent(MyApp.appContext, ScreenOnOffService.class));
        }
    }
}
