/*
 * Reacts to screen on and off broadcasts. On screen on it notifies MyApp and starts HarmonyService
 * when AppUtils.a returns false for that class; on screen off it notifies MyApp. Android delivers
 * these two broadcasts only to receivers registered at runtime.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class ShowClockAtStartup extends BroadcastReceiver {
    private String tag = "ShowClockAtStartup";

    public ShowClockAtStartup() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.e(tag, "ShowClockAtStartup", "ShowClockAtStartup");

        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            MyApp.onScreenOn();

            Boolean harmonyServiceStarted=AppUtils.a(context, HarmonyService.class);
            AppUtils.a(context,tag,"HarmonyService started",harmonyServiceStarted);
            // Checking first avoids delivering another onStartCommand to an already running
            // service on every screen-on.
            if(!harmonyServiceStarted){
                Intent serviceIntent = new Intent(context, HarmonyService.class);
                context.startService(serviceIntent);
            }

        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            MyApp.onScreenOff();

        }
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        }
    }
}
