/*
 * Runs on a thread that LocationService starts when the network provider is enabled. It registers
 * for network updates and copies the last known network fix into the static lastLocation and the
 * service's coordinates.
 */
package com.ralnerel.swb.smartwearapp;

import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

class NetworkLocationRunnable implements Runnable {
    final LocationService source;

    NetworkLocationRunnable(LocationService source) {
        this.source = source;
    }

    @Override
    public void run() {
        // Looper.prepare gives this thread the message loop that listener callbacks need, and
        // Looper.loop at the end then blocks the thread for as long as that loop runs.
        Looper.prepare();
        this.source.locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                60000,
                10, this.source.locationListener);
        Log.d("Network", "Network");
        if (this.source.locationManager != null) {
            LocationService.lastLocation = source.locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (LocationService.lastLocation != null) {
                source.latitude = LocationService.lastLocation.getLatitude();
                source.longitude = LocationService.lastLocation.getLongitude();
            }
        }
        Looper.loop();
    }
}
