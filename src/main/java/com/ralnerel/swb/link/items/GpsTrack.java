/*
 * Holds an ordered list of GpsPoint objects forming a track, with helpers to append, look up, move
 * and find the point nearest a map position. serialize joins each point's own text with
 * '::oneGPSpos::' and wraps the result in ::itemGPSLocationList:: markers. The String constructor
 * reads that field back through AppUtils.parseGpsPoints. The list is raw, so reads cast its
 * elements to GpsPoint.
 */
package com.ralnerel.swb.link.items;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GpsTrack{
	public List locations;
	String tag = "ItemGPSTrack";
	
	public GpsTrack(){
		locations = new ArrayList();
		}

	public GpsTrack(String serializedItem){
		String str = AppUtils.extractField(serializedItem, "itemGPSLocationList");
		locations = new ArrayList();
		// An empty field keeps the empty list instead of parsing.
		if(!str.equals("")){
			locations = AppUtils.parseGpsPoints(str);
			}
		}

	public String serialize(){
		String sitemGPSLocationList = "";
		AppUtils.logInt(MyApp.appContext, tag, "ItemGPSTrack itemGPSLocationList", locations.size());
		if(locations.size() > 0){
			for (Iterator iterator = locations.iterator(); iterator.hasNext();){		
				GpsPoint trackPoint = (GpsPoint) iterator.next();	
				AppUtils.logString(MyApp.appContext, tag, "sitemGPSLocationList", sitemGPSLocationList);
				sitemGPSLocationList = AppUtils.joinWithSeparator(sitemGPSLocationList, "::oneGPSpos::", trackPoint.serialize());
				}
			}
		String tmp = "::itemGPSLocationList::" + sitemGPSLocationList + "::itemGPSLocationList::" ; 
		AppUtils.logString(MyApp.appContext, tag, "ItemGPSTrack getData", tmp);
		return tmp;
		}
	public void addLocation(GpsPoint newPoint){
		// Recreates the list if it was set to null through the public field; a null point is
		// logged and still added.
		if(locations == null)
			locations = new ArrayList();
		AppUtils.logBoolean(MyApp.appContext, tag, "ItemGPSTrack  location == null",(newPoint == null));
		
		locations.add(newPoint);	
		}
	
	/**
	 * Appends a point at that map position (no time, distance 0) and returns it.
	 */
	public GpsPoint addPoint(LatLng position){
		Location location = new Location("dummyprovider");
		location.setLatitude(position.latitude);
		location.setLongitude(position.longitude);
		GpsPoint newPoint = new GpsPoint(location);
		addLocation(newPoint);
		return newPoint;
		}
	
	public GpsPoint getLocation(int index){
		// An index equal to size wraps to the first point, so a caller stepping index+1 from the
		// last point gets point 0. Other out-of-range indexes throw from List.get.
		if(index == size())
			index = 0;
		return (GpsPoint) locations.get(index);	
		}
	
	public GpsPoint nearestLocation(LatLng point){
		// Point 0 is the first candidate, so the track must hold at least one point. The
		// comparison is strict, so on a tie the earlier point is kept.
		GpsPoint mPoint = (GpsPoint) locations.get(0);
		GpsPoint lastPoint = mPoint;
		float distToPoint = lastPoint.distanceTo(point);
		if(locations.size() > 0){
			for (Iterator iterator = locations.iterator(); iterator.hasNext();){		
				GpsPoint trackPoint = (GpsPoint) iterator.next();
				//compare with the nearest distance found so far	
				if(trackPoint.distanceTo(point) < distToPoint){
					distToPoint = trackPoint.distanceTo(point);
					lastPoint = trackPoint;					
					}
				}
			}		
		return lastPoint;
		}
	
	public int size(){
		return locations.size();
	}
	
	public GpsPoint getLast(){
		// Throws on an empty track, since the index would be -1.
		return (GpsPoint) locations.get(size() - 1);
		}
	
	public float getLastDistance(){
		GpsPoint lastP = getLast();
		return lastP.getDistance();
		}
	
	public void moveLocation(int index,LatLng toWhere){
			GpsPoint mPoint = (GpsPoint) locations.get(index);
			mPoint.setLatLng(toWhere);
			// the point's distance is left unchanged
		}	
}// class GpsTrack
