package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.ralnerel.swb.link.items.GpsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J101: a run's checkpoints set on the phone from the locations fed, then the run tracker on the watch. */
@RunWith(RobolectricTestRunner.class)
public class RunTrackerTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /** A fix from the location host, metres north of the start. */
    private void feed(double metresNorth) {
        Location location = new Location("fused");
        location.setLatitude(48.8580 + metresNorth / 111195.0);
        location.setLongitude(2.2945);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        app.onLocationChanged(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkpointsSetWhileWalkingGuideTheRunOnTheWatch() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("allowgps", true).commit();
        SetCheckpointsActivity setup = Robolectric.buildActivity(SetCheckpointsActivity.class).setup().get();
        feed(0);
        setup.findViewById(R.id.start).performClick();
        feed(12);
        setup.findViewById(R.id.next).performClick();
        // play services never connect on this host: location off, so that stopping leaves the fused API alone
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("allowgps", false).commit();
        setup.findViewById(R.id.stop).performClick();

        GpsTracker saved = new GpsTracker(AppUtils.getPrefString(app, "OneTrack", ""));
        assertEquals(2, saved.checkpoints.size());
        assertEquals(2, saved.track.size());

        Peer.deliver("RunTrackerActivity", "");
        Intent open = shadowOf(app).getNextStartedActivity();
        RunTrackerActivity run = Robolectric.buildActivity(RunTrackerActivity.class, open).setup().get();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("allowgps", true).commit();
        feed(0);
        TextView status = (TextView) run.findViewById(R.id.text);
        assertEquals(" Distance : 0", status.getText().toString());
        assertEquals(Color.GREEN, ((ColorDrawable) status.getBackground()).getColor());

        // the phone's start button starts the run here
        Peer.deliver("startTracker", "");
        feed(0);
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("Next Checkpoint 1 "));
    }
}
