/*
 * Handles broadcasts for RunTrackerActivity. A "getlastpos" message with a location string is
 * forwarded to the wear device, parsed into a GpsPoint and fed to the tracker, and the status view
 * and start button are refreshed. A "startTracker" message starts the run. Each intent carries an
 * id, and a repeat of the last recorded id (activity.defaultValue) is logged and skipped.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import com.ralnerel.swb.link.items.GpsPoint;

class RunTrackerMessageReceiver extends BroadcastReceiver
{
    final RunTrackerActivity activity;

    RunTrackerMessageReceiver(RunTrackerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle data = intent.getExtras();

        String message = data.getString ("Message");
        String id = data.getString("id");
        if (id != null) {
            // The id is compared with the last one handled so that a re-delivered broadcast
            // doesn't process the same fix twice. An intent with no id is ignored.
            if (!id.equals(activity.defaultValue)) {
                if (message.equals("getlastpos"))
                {
                    String sLocation = data.getString ("location");
                    if (sLocation != null)
                    {
                        // Forwards the raw location string to the watch before parsing it,
                        // prefixed with "updateLocation/".
                        AppUtils.sendWearMessage(context,"updateLocation/" + sLocation);
                        // sessionStore is replaced on every fix. The tracker is updated before any
                        // distance is read, so the figures shown below belong to this fix.
                        activity.sessionStore = new GpsPoint(sLocation);
                        Location frameLocation = activity.sessionStore.location;
                        activity.tracker.updateLocation(frameLocation);
                        // While a run is active, the background is black. The start button shows
                        // "lat;lon acc N", and the status line lists the next checkpoint index,
                        // the checkpoint distance, the distance done, the result of
                        // updateDistance, and the segment distance and length. Each value is cut
                        // to an int by a cast, so 12.8 shows as 12.
                        if (activity.tracking)
                        {
                            activity.statusView.setBackgroundColor(Color.BLACK);
                            String sString = String.valueOf(frameLocation.getLatitude()) + ";" +
                                    String.valueOf(frameLocation.getLongitude());
                            sString += " acc " + String.valueOf(frameLocation.getAccuracy());
                            activity.startButton.setText(sString);
                            sString = "Next Checkpoint " + String.valueOf(activity.tracker.checkpointIndex);
                            String sString2 = String.valueOf((int)activity.tracker.getCheckpointDistance());
                            sString += " Distance : " + sString2;
                            sString2 = String.valueOf((int)activity.tracker.getDistanceDone());
                            sString += " Dist done : " + sString2;
                            // updateDistance is called here for the value shown and called again
                            // after the text is set, so it runs twice for each tracked fix.
                            sString2 = String.valueOf((int)activity.tracker.updateDistance());
                            sString += " " + sString2;
                            double dd = activity.tracker.getSegmentDistance();
                            sString2 = String.valueOf((int)dd);
                            sString += " part done : " + sString2;
                            sString2 = String.valueOf((int)activity.tracker.getSegmentLength());
                            sString += " " + sString2;
                            activity.statusView.setText(sString);
                            // The second setText replaces the first, so the final text ends with
                            // the "dist1" segment distance.
                            sString += " dist1 " + String.valueOf((int)activity.tracker.getSegmentDistance());
                            activity.statusView.setText(sString);
                            activity.tracker.updateDistance();
                        }
                        else
                        {
                            // Before the run, the background is green if the tracker is ready and
                            // red if not, and the text shows only the distance to the start.
                            if (activity.tracker.isReady())
                            {
                                activity.statusView.setBackgroundColor(Color.GREEN);
                            }
                            else
                            {
                                activity.statusView.setBackgroundColor(Color.RED);
                            }
                            String sString = " Distance : ";
                            String sString2 = String.valueOf((int)activity.tracker.getDistanceToStart());
                            sString += sString2;
                            activity.statusView.setText(sString);
                        }
                    }
                }

                // Checked separately from "getlastpos". Unlike RunTrackerStartListener, it neither
                // checks isReady nor sends "startTracker" to the wear device.
                if (message.equals("startTracker"))
                {
                    activity.tracker.startRun();
                    activity.tracking = true;
                }

                // Recorded for every handled intent, whatever its message.
                activity.defaultValue = id;
            } else {
                AppUtils.log(context, activity.logTag, "SetCheckpointsActivity ref", "old intent");
            }
        }
    }
}
