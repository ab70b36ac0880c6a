/*
 * Lets the user place and adjust the checkpoints of a GPS track on a map. onCreate wires four
 * buttons to listeners. Only when the OneTrack preference holds an id does it copy that id to
 * OneTrack2, send an updateTrackInfo command, load that track and request the map asynchronously.
 * A map tap adds a checkpoint plus a draggable marker whose title is the checkpoint's index.
 * Dropping a marker moves that checkpoint and saves the track.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralnerel.swb.link.items.GpsTracker;

public class SetCheckpointsActivity extends FragmentActivity implements GoogleMap.OnMapClickListener,  GoogleMap.OnMarkerDragListener
{
	public static Context appContext;
	public static Context activityContext;
    static final LatLng defaultLocation = new LatLng(48.858093, 2.294694);
    TextView startButton;
    String trackId="";
	GpsTracker track;
	GoogleMap map;
	String logTag="SetCheckpointsActivity";
	String checkpointText="";
	private BroadcastReceiver updateReceiver;
	Boolean trackingEnabled=false;
	
	
 @Override
protected void onCreate(Bundle savedInstanceState)    
 {	super.onCreate(savedInstanceState);
 
	   this.updateReceiver = new CheckpointLocationReceiver(this);
    	appContext = getBaseContext();
    	activityContext=this;
   	 	setContentView(R.layout.setcheckpointsactivity);
   	
   	 	MyApp.buildApiClient();
   	    // track starts as a tracker built without an id; a stored id further down replaces it.
   	    track=new GpsTracker();
       TextView  setLabelButton = (TextView) findViewById(R.id.text);
  	 	setLabelButton.setOnClickListener(new RunTrackerClickListener(this));
  	 	
  	 	startButton = (TextView) findViewById(R.id.start);
  	 	// The start and stop listeners get the label view as well as this activity.
  	 	startButton.setOnClickListener(new LocationClickListener(this, setLabelButton));
 	 		 
  	    TextView nextButton = (TextView) findViewById(R.id.next);
  	 	nextButton.setOnClickListener(new ClearCheckpointsClickListener(this));
  	 		 
  	    TextView stopButton = (TextView) findViewById(R.id.stop);
  	 	stopButton.setOnClickListener(new StopLocationClickListener(this, setLabelButton));
   
  	 	String i=AppUtils.getStringPref(appContext, "OneTrack", "");
    	if(!i.equals(""))
    	{  AppUtils.putString(appContext, "OneTrack2", i);
    	   // For a stored id 7 the command sent is updateTrackInfo/7.
    	   AppUtils.sendCommand(appContext, "updateTrackInfo/"+i);
    	   track=new GpsTracker(i);
    	   MapFragment fragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
    	   fragment.getMapAsync(new CheckpointsMapReadyCallback(this));
    	}
		
    	LocalBroadcastManager.getInstance(appContext).registerReceiver(updateReceiver, new IntentFilter("SetCheckpointsActivity"));
 }
    	
    @Override
	public void onMarkerDrag(Marker marker) {
    	
	}

	@Override
	public void onMarkerDragEnd(Marker marker) {
		// The title holds the checkpoint index set in onMapClick; a non-numeric title makes
		// parseInt throw NumberFormatException.
		int parseInt = Integer.parseInt(marker.getTitle());
		AppUtils.logInt(MyApp.appContext, logTag, "marker i", parseInt);
		track.checkpoints.moveLocation(parseInt, marker.getPosition());
		// Each drop persists the whole track through the stored context.
		track.save(appContext);
	}

	@Override
	public void onMarkerDragStart(Marker marker) 
	{	
	}
    
    @Override
	public void onMapClick(LatLng position) 
   { LatLng point = track.checkpoints.addPoint(position).toLatLng();
     map.addMarker(new MarkerOptions().title(String.valueOf(track.checkpoints.locations.size() - 1)).position(point).draggable(true));
   
   }

        /**
    	 * onStart
    	 */
        protected void onStart() {
        	super.onStart();
        }
        
        /**
    	 * onResume
    	 */
        public void onResume() {
            	super.onResume();
            	AppUtils.logEvent(appContext, logTag, "SetCheckpointsActivity", "onResume");
        }
        
        /**
    	 * onPause
    	 */
        public void onPause() {
            	super.onPause();
            	AppUtils.logEvent(appContext, logTag, "SetCheckpointsActivity", "onPause");
        }
        
    	/**
    	 * onStop
    	 */
        public void onStop() {
            	super.onStop();
            	AppUtils.logEvent(appContext, logTag, "SetCheckpointsActivity", "onStop");
        }
        
        /**
    	 * onDestroy
    	 */
        public void onDestroy() {
        	// Unregisters before super.onDestroy, pairing with the registration at the end of
        	// onCreate.
        	LocalBroadcastManager.getInstance(appContext).unregisterReceiver(updateReceiver);
        	super.onDestroy();
        }
}
