/*
 * Looks up the device location when it is constructed. refreshLocation reads which providers are
 * enabled and starts one thread for each usable provider, and each thread writes its last known
 * fix into the static lastLocation. Those threads run on their own, so the constructor and
 * refreshLocation return whatever lastLocation holds at that moment. The getters read lastLocation
 * again, so later calls pick up fixes that the threads have stored since.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

public class LocationService extends Service implements LocationListener {

	final Context context;
	boolean gpsEnabled = false;
	boolean networkEnabled = false;
	boolean providerAvailable = false;
	/**
	 * Static and volatile so that a fix written by a provider thread is seen by every instance and
	 * by every calling thread.
	 */
	static volatile Location lastLocation;
	LocationListener locationListener;

	double latitude;
	double longitude;

	protected LocationManager locationManager;

	public LocationService(Context context) {
		this.context = context;
		lastLocation = refreshLocation();
	}

	public Location refreshLocation() {
		// The service itself is the listener that both threads pass to requestLocationUpdates, and
		// stopUpdates removes it again.
		locationListener = this;
		try {
			locationManager = (LocationManager) this.context
					.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			if (!gpsEnabled && !networkEnabled) {
				// no network provider is enabled
			} else {
				providerAvailable = true;

				// use network provider
				if (networkEnabled) {
					Thread network = new Thread(
							new NetworkLocationRunnable(this));
					network.start();
				}


				// GPS needs three things: the provider enabled, the "gpsenabled" setting (true by
				// default) and no cached location. The network thread starts on the provider check
				// alone.
				if ((gpsEnabled & (AppUtils.readBooleanSetting(context, "gpsenabled", (boolean) true)))) {
					if (lastLocation == null) {
					Thread gps = new Thread(
							new GpsLocationRunnable(this));
					gps.start();}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Copies the coordinates only when a fix exists; otherwise latitude and longitude keep
		// their previous values, which are 0.0 on a first call.
		if (lastLocation != null) {
			latitude = lastLocation.getLatitude();
			longitude = lastLocation.getLongitude();
		}
		return lastLocation;
	}

	public void stopUpdates() {
		if (locationManager != null) {
			locationManager.removeUpdates(LocationService.this);
		}
	}

	public double getLatitude() {
		if (lastLocation != null) {
			latitude = lastLocation.getLatitude();
		}

		return latitude;
	}

	public double getLongitude() {
		if (lastLocation != null) {
			longitude = lastLocation.getLongitude();
		}
		return longitude;
	}

	public boolean isProviderAvailable() {
		return this.providerAvailable;
	}

	@Override
	public void onLocationChanged(Location lastLocation2) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
}
