// Stand-in for SmartLocation (obfuscated name f, not served by any registry): location updates
// from Android's LocationManager, and addresses for a location from Android's Geocoder.
package io.nlopez.smartlocation;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class f {

    private static final String TAG = "SmartLocation";
    /** Least time and distance between two updates. */
    private static final long MIN_TIME_MILLIS = 1000L;
    private static final float MIN_DISTANCE_METERS = 0f;

    /** The updates running, shared by every instance so that any of them can stop them. */
    private static LocationListener running;

    private final Context context;
    private final boolean logging;

    f(Context context, boolean logging) {
        this.context = context;
        this.logging = logging;
    }

    public static f a(Context context) {
        return new h(context).a();
    }

    /** Location updates. */
    public LocationControl a() {
        return new LocationControl();
    }

    /** Addresses of a location. */
    public GeocodingControl b() {
        return new GeocodingControl();
    }

    private void log(String message) {
        if (logging) {
            Log.d(TAG, message);
        }
    }

    public class LocationControl {

        /** Starts updates from the best enabled provider; without one, nothing comes. */
        public void a(final d listener) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = manager.getBestProvider(new Criteria(), true);
            log("start, provider " + provider);
            if (provider == null) {
                return;
            }
            a();
            running = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    log("location " + location);
                    listener.a(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            manager.requestLocationUpdates(provider, MIN_TIME_MILLIS, MIN_DISTANCE_METERS, running, Looper.getMainLooper());
        }

        /** Stops the updates. */
        public void a() {
            if (running != null) {
                log("stop");
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                manager.removeUpdates(running);
                running = null;
            }
        }
    }

    public class GeocodingControl {

        /** Looks up the address of the location and hands it to the listener, on this thread. */
        public void a(Location location, e listener) {
            List<Address> addresses = new ArrayList<>();
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null) {
                    addresses = found;
                }
            } catch (IOException ex) {
                log("geocoding failed: " + ex.getMessage());
            }
            listener.a(location, addresses);
        }
    }
}
