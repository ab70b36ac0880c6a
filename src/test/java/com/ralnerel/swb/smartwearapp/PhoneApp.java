package com.ralnerel.swb.smartwearapp;

import android.content.Intent;
import android.os.BatteryManager;
import android.preference.PreferenceManager;

/**
 * The app on a phone that has been set up (PhoneActivity sets the device type); the battery state
 * is there. Tests take it with {@code @Config(application = PhoneApp.class)}.
 */
public class PhoneApp extends MyApp {
    @Override
    public void onCreate() {
        Watch.resetStatics();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("devicetype", "0").commit();
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        super.onCreate();
    }
}
