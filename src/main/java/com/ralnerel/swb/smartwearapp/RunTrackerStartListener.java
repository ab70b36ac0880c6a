/*
 * Click handler for the start button of RunTrackerActivity. It starts a run only when the tracker
 * reports it is ready and ignores the click otherwise. On start it sets tracking and, if a wear
 * device is connected, sends "startTracker" to it.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;

class RunTrackerStartListener implements View.OnClickListener
{
    final RunTrackerActivity activity;

    RunTrackerStartListener(RunTrackerActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        if (activity.tracker.isReady())
        {
            activity.tracker.startRun();
            activity.tracking = true;
            if (AppUtils.isWearConnected(RunTrackerActivity.appContext))
            {
                AppUtils.sendWearMessage(RunTrackerActivity.appContext, "startTracker");
            }
        }
    }
}
