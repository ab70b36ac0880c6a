package com.ralnerel.swb.smartwearapp;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

/**
 * Starts the track at the last known location (checkpoint 0), shows it, and turns tracking on so
 * that "getlastpos" broadcasts add track points.
 */
class LocationClickListener implements View.OnClickListener {
    final SetCheckpointsActivity activity;
    final TextView textView;

    LocationClickListener(SetCheckpointsActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // A last location must exist, since loc is used unchecked.
        Location loc = MyApp.getLastLocation();
        String text = String.valueOf(loc.getLatitude()) + ';'
            + String.valueOf(loc.getLongitude())
            + " acc " + String.valueOf(loc.getAccuracy())
            + " Prov " + loc.getProvider();
        activity.track.start(loc);
        textView.setText(text);
        activity.trackingEnabled = true;
    }
}
