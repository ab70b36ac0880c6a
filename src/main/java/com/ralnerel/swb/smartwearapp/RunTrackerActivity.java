/*
 * Sets up a run-tracking screen. onCreate builds a GpsTracker from the "OneTrack" string
 * preference, messages the app to start location when location is enabled, and wires the start
 * label to RunTrackerStartListener. A local receiver on "RunTrackerActivity" is registered in
 * onCreate and unregistered in onDestroy, and the other lifecycle methods only log.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.ralnerel.swb.link.items.GpsPoint;
import com.ralnerel.swb.link.items.GpsTracker;

public class RunTrackerActivity extends Activity {
	
	TextView statusView;
	TextView startButton;
	GpsTracker tracker;
	GpsPoint sessionStore;
	String defaultValue = "";
	String logTag = "RunTrackerActivity";
	String dataString = "";
	Boolean tracking = false;
	public static  Context appContext;
	public static Context activityContext;
	 private BroadcastReceiver trackReceiver = new RunTrackerMessageReceiver(this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getBaseContext();
		activityContext = this;
		setContentView(R.layout.runtrackeractivity);
		

		// When no track is stored the default is an empty string, so GpsTracker is still
		// constructed, possibly from "".
		String data = AppUtils.getStringPref(appContext,"OneTrack", "");
		AppUtils.log(MyApp.appContext, logTag, "data", data);
		tracker = new GpsTracker(data);
		 boolean locationAllowed = AppUtils.isLocationEnabled(appContext);
		if (locationAllowed) {
			// The start request is sent as a message to "MyApp". With location disabled nothing is
			// requested here.
			AppUtils.sendMessage(appContext, "MyApp", "Message", "StartLocation");			
		}
		
		statusView = (TextView)findViewById(R.id.text);
		startButton = (TextView)findViewById(R.id.start);
		// The start view is a TextView acting as a button, and its clicks go to a listener object
		// that holds this activity.
		startButton.setOnClickListener(new RunTrackerStartListener(this));
		float width = AppUtils.getDisplayWidth(appContext);
		AppUtils.logFloat(MyApp.appContext, this.logTag, "width", width);

		LocalBroadcastManager.getInstance(appContext).registerReceiver(trackReceiver, new IntentFilter("RunTrackerActivity"));

	}
	

    @Override
    protected void onStart() {
        super.onStart();
    }
	

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, logTag, "SetCheckpointsActivity", "onResume");

    }
    

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(appContext, logTag, "SetCheckpointsActivity", "onPause");

    }
    

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.log(appContext, logTag, "SetCheckpointsActivity", "onStop");

    }
    
    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate and runs before super.onDestroy.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(trackReceiver);
        super.onDestroy();
        	
	}
}
