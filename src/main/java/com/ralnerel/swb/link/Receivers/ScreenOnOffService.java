/*
 * Long-running service that registers a ShowClockAtStartup receiver for screen on and off and a
 * BatteryReceiver for battery changes when it is created, and records its state in two preference
 * flags. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.ralnerel.swb.link.Receivers;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.ralnerel.swb.smartwearapp.AppUtils;

public class ScreenOnOffService extends Service {

	private String logTag = "ScreenOnOffService";
	private Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


    @Override
	public void onCreate() {
		super.onCreate();
        context = getApplicationContext();
        AppUtils.setPrefBoolean(context, "ScreenOnOffServiceRunning", true);
		// parseInt throws NumberFormatException when the stored device type is not a number; the
		// "-1" default parses normally.
		int devicetype = Integer.parseInt(AppUtils.getPrefString(context, "devicetype", "-1"));

        AppUtils.logEvent(context, logTag, "ScreenOnOffService", "ServiceStarted launcherwear");
		BroadcastReceiver mReceiver;
		// Get a register intent
		IntentFilter iF = new IntentFilter(Intent.ACTION_SCREEN_ON);
		iF.addAction(Intent.ACTION_SCREEN_OFF);

		mReceiver = new ShowClockAtStartup();
		// Register the BroadcastReceiver
		registerReceiver(mReceiver, iF);

        // Battery changed is a sticky broadcast, so registering delivers the most recent battery
        // state at once.
        final IntentFilter theFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        BroadcastReceiver batteryReceiver = new BatteryReceiver();

        this.registerReceiver(batteryReceiver, theFilter);
        AppUtils.setPrefBoolean(context, "ScreenOnOffServiceOn", true);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

        AppUtils.logEvent(context, logTag, "ScreenOnOffService", "ServiceStarted");
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Both flags are cleared on destroy so other code can see that the service has stopped.
        AppUtils.storePrefBoolean(context, "ScreenOnOffServiceRunning", false);
        AppUtils.setPrefBoolean(context, "ScreenOnOffServiceOn", false);

	}

}
