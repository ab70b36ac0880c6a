package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

/**
 * While tracking is on, each new "getlastpos" message hands the last known location to the track,
 * which keeps it as a track point when it moved 5 to 30 m, and shows it on the start button.
 */
class CheckpointLocationReceiver extends BroadcastReceiver {
    final SetCheckpointsActivity activity;

    CheckpointLocationReceiver(SetCheckpointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String s = extras.getString("Message");
        String id = extras.getString("id");
        // Messages without an "id" are ignored.
        if (id != null) {
            // trackId holds the previous message id. A message with the same id is only logged and
            // adds no point.
            if (!id.equals(activity.trackId)) {
                if (s.equals("getlastpos")) {
                    if (activity.trackingEnabled) {
                        // A last location must exist, since loc is used unchecked.
                        Location loc = MyApp.getLastLocation();
                        String text = String.valueOf(loc.getLatitude()) + ';'
                            + String.valueOf(loc.getLongitude())
                            + " acc " + String.valueOf(loc.getAccuracy())
                            + " Prov " + loc.getProvider();
                        activity.track.updateLocation(loc);
                        activity.startButton.setText(text);
                    }
                }
                // The id is recorded even when the message is not "getlastpos" or tracking is off.
                activity.trackId = id;
            } else {
                AppUtils.log(context, activity.logTag, "SetCheckpointsActivity ref", "old intent");
            }
        }
    }
}
