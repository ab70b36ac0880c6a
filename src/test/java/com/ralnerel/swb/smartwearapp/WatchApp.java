package com.ralnerel.swb.smartwearapp;

import android.content.Intent;
import android.os.BatteryManager;
import android.hardware.Sensor;
import android.preference.PreferenceManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The app on a watch past its first start: SchedulerLauncher has set the device type and
 * SecondRunRunnable the first-start flag before the app is created again; the user's brightness and
 * the battery state
 * and the sensors are there. Tests take it with
 * {@code @Config(application = WatchApp.class)}.
 */
public class WatchApp extends MyApp {
    @Override
    public void onCreate() {
        Watch.resetStatics();
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("devicetype", "2").putBoolean("firststartdone", true).commit();
        // The user's screen brightness, and the sticky battery state a device always holds.
        android.provider.Settings.System.putInt(getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 200);
        sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The watch's step, compass and heart-rate sensors.
        ShadowSensorManager sensors = Shadow.extract(getSystemService(SENSOR_SERVICE));
        for (int type : new int[]{Sensor.TYPE_STEP_COUNTER, Sensor.TYPE_STEP_DETECTOR, Sensor.TYPE_ORIENTATION, Sensor.TYPE_HEART_RATE}) {
            sensors.addSensor(ShadowSensor.newInstance(type));
        }
        super.onCreate();
    }
}
