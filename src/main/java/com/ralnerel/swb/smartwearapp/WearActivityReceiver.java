package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.Log;

/**
 * Local broadcasts with the action "WearActivity". "exit" slides the activity out; "GPSON" and
 * "GPSOFF" (sent by CompassItem) start and stop the compass readings that the activity stores as
 * "compassvalue". Other messages are only logged.
 */
class WearActivityReceiver extends BroadcastReceiver {
    final WearActivity2 activity;

    WearActivityReceiver(WearActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver WearActivity", "Got message: " + message);
        if (message != null) {
            if (message.equals("exit")) {
                activity.exitWearActivity();
            } else if (message.equals("GPSON")) {
                if (activity.sensorManager == null) {
                    activity.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
                }
                activity.compassSensor = activity.sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
                activity.sensorManager.registerListener(activity, activity.compassSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            } else if (message.equals("GPSOFF")) {
                if (activity.sensorManager != null) {
                    activity.sensorManager.unregisterListener(activity);
                }
            }
        }
    }
}
