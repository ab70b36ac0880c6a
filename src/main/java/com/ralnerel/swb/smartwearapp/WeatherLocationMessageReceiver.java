/*
 * Handles broadcasts for SelectWeatherLocationActivity: each message id is stored under the
 * activity tag, and "delete" removes the location at the "position" extra, then rebuilds the list.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeatherLocationMessageReceiver extends BroadcastReceiver {
    final SelectWeatherLocationActivity activity;

    WeatherLocationMessageReceiver(SelectWeatherLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("Message");


        // Stored before dispatch, so unknown ids are recorded too.
        AppUtils.store(context, activity.tag, "message", id);

        if (id.equals("refreshlist")) {

        }
        else if (id.equals("delete")) {
            String withPosition=intent.getStringExtra("position");

            int position=Integer.parseInt(withPosition);

            // The position maps through locations to an id, and removeLocation works by that id,
            // not by index.
            String locId=activity.locations.get(position);

            activity.removeLocation(locId);

            activity.setupList();
        }
    }
}
