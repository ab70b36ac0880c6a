/*
 * Runs on its own thread, which LocationService starts when GPS is usable and no location is
 * cached. It registers for GPS updates, then copies the last known GPS fix into the shared static
 * lastLocation and the service's coordinates.
 */
package com.ralnerel.swb.smartwearapp;

import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

class GpsLocationRunnable implements Runnable {
    final LocationService source;

    GpsLocationRunnable(LocationService source) {
        this.source = source;
    }

    @Override
    public void run() {
        // requestLocationUpdates needs a Looper on this thread to deliver callbacks, and
        // Looper.loop at the end blocks the thread so that it keeps delivering them.
        Looper.prepare();
        // Updates come at most once per 60000 ms (one minute) and only after a move of 10 meters.
        this.source.locationManager.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                60000,
                10, this.source.locationListener);
        Log.d("GPS Enabled", "GPS Enabled");
        if (this.source.locationManager != null) {
            LocationService.lastLocation = source.locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (LocationService.lastLocation != null) {
                source.latitude = LocationService.lastLocation.getLatitude();
                source.longitude = LocationService.lastLocation.getLongitude();
                AppUtils.log(source.context, "latitude", "latitude", String.valueOf(source.latitude));
            }
        }
        Looper.loop();
    }
}
