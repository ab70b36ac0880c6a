package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;

/**
 * Test run of TestActivity: off the main thread, measures how far apart the last fixes known to
 * the GPS and network providers are, and logs the distance in metres. A missing fix (or no
 * location permission) is logged as "nofix".
 */
class TestDistanceTask extends AsyncTask<Void, Void, String> {

    @Override
    protected String doInBackground(Void... params) {
        try {
            LocationManager manager = (LocationManager) TestActivity.appContext.getSystemService(Context.LOCATION_SERVICE);
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gps == null || network == null) {
                return "nofix";
            }
            return String.valueOf(gps.distanceTo(network));
        } catch (SecurityException e) {
            return "nofix";
        }
    }

    @Override
    protected void onPostExecute(String distance) {
        AppUtils.log(TestActivity.appContext, "TestActivity", "TestDistanceTask distance", distance);
    }
}
