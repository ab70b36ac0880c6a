/*
 * Wraps an Android Location together with a separately stored distance value, and converts both to
 * and from a flat text form in which each field sits between two identical ::Name:: markers. The
 * String constructor reads back the same seven field names that serialize writes, so the two must
 * change together. The provider name and any other Location data are not written. All three
 * distanceTo variants delegate to Location.distanceTo, which yields meters.
 */
package com.ralnerel.swb.link.items;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class GpsPoint {
	public Location location;
	/**
	 * Carried alongside the location and never computed here; callers set it, and it defaults to
	 * 0.
	 */
	float distance = 0;

	
	public GpsPoint(Location location){
		this.location = location;
	}
	
	public GpsPoint(Location location, float distance){
		this.location = location;
		this.distance = distance;
	}

	
	/**
	 * Parses the serialize format, e.g. '::Latitude::48.5::Latitude::' sets latitude 48.5.
	 */
	public GpsPoint(String serializedItem){
		location = new Location("dummyprovider");
		location.setLongitude(AppUtils.toDouble(AppUtils.extractField(serializedItem, "Longitude")));
		location.setLatitude(AppUtils.toDouble(AppUtils.extractField(serializedItem, "Latitude")));
		location.setTime(AppUtils.toLong(AppUtils.extractField(serializedItem, "Time")));
		location.setAltitude(AppUtils.toDouble(AppUtils.extractField(serializedItem, "Altitude")));
		location.setSpeed(AppUtils.toFloat(AppUtils.extractField(serializedItem, "Speed")));
		location.setAccuracy(AppUtils.toFloat(AppUtils.extractField(serializedItem, "Accuracy")));
		distance = AppUtils.toFloat(AppUtils.extractField(serializedItem, "distance"));
	}
	
	public String serialize(){
		String tmp = "::Longitude::" + location.getLongitude() + "::Longitude::" ;
		tmp += "::Latitude::" + location.getLatitude() + "::Latitude::" ;
		tmp += "::Time::" + location.getTime() + "::Time::" ;
		tmp += "::Altitude::" + location.getAltitude() + "::Altitude::" ;
		tmp += "::Speed::" + location.getSpeed() + "::Speed::" ;
		tmp += "::Accuracy::" + location.getAccuracy() + "::Accuracy::" ;
		tmp += "::distance::" + distance + "::distance::" ;
		return tmp;
		}
	
	public LatLng toLatLng(){
		return new LatLng(location.getLatitude(), location.getLongitude());
		
	}
	public float distanceTo(GpsPoint point){
		return location.distanceTo(point.location);
		}
	
	public float distanceTo(LatLng point){
		// A temporary Location holding only latitude and longitude, because Location.distanceTo
		// needs a Location argument.
		Location location2 = new Location("dummyprovider");
		location2.setLongitude(point.longitude);
		location2.setLatitude(point.latitude);
		return location.distanceTo(location2);
		}
	
	public float distanceTo(Location location2){
		return location.distanceTo(location2);
		}
	 public long getTimeMillis(){
		 return location.getTime();
		 }
	 
	 /**
	  * Changes the wrapped Location in place, so anything else holding that same Location sees the
	  * move; time, speed and distance stay as they were.
	  */
	 public void setLatLng(LatLng point){
		 location.setLongitude(point.longitude);
		 location.setLatitude(point.latitude);	 
		 }
	 public void setDistance(float distance){
		 this.distance = distance;
		
	 }
	 public float getDistance(){
		 return distance;
	 }	
}// class GpsPoint
