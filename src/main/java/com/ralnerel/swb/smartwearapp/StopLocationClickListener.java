/*
 * Stops tracking: saves the track, appends "stop" to the shown checkpoint text, sends
 * "StopLocation" to MyApp, and clears trackingEnabled so that getlastpos broadcasts no longer add
 * points.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.TextView;

class StopLocationClickListener implements View.OnClickListener {
    final SetCheckpointsActivity activity;
    final TextView textView;

    StopLocationClickListener(SetCheckpointsActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        activity.track.save(SetCheckpointsActivity.appContext);
        activity.checkpointText = activity.checkpointText + "stop";
        textView.setText(activity.checkpointText);

        AppUtils.sendMessage(SetCheckpointsActivity.appContext, "MyApp", "Message", "StopLocation");

        activity.trackingEnabled = false;
    }

}
