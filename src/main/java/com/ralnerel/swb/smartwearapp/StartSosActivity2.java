/*
 * Full-screen SOS screen that keeps the display awake and shows either a send or a stop label,
 * depending on the stored "SosTriggered" flag. It starts a SosProgressTask countdown that toggles
 * SOS when it completes. Tapping the label toggles SOS at once, and the cancel image leaves
 * without toggling; both clear running so the countdown does not toggle a second time. The static
 * contexts are set in onCreate and are used by the task, the listeners and the static trigger and
 * stop methods.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import junit.framework.Assert;

import momentum.circularprogressview.CircularProgressView;

public class StartSosActivity2 extends Activity
{							
	/**
	 * Acquired in onCreate and released in onDestroy.
	 */
	PowerManager.WakeLock wakeLock;
	/**
	 * Static so that SosProgressTask and the click listeners can reach preferences and messaging.
	 */
	public static Context appContext;
	public static Context activityContext;	
	TextView statusText;
	boolean triggered = false;
	Boolean sosPending = false;
	String sosTag = "StartSosActivity";
	String logTag = "StartSosActivity";
	int clickCount = 0;
	int maxClicks = 5;
	int tapCount = 0;
	long startTime = 0;	
	Boolean sosFlag = false;
	/**
	 * Shared with SosProgressTask and both click listeners; false means a tap has already decided
	 * the outcome.
	 */
	Boolean running = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		appContext = this.getBaseContext();
		activityContext = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);	
		setContentView(R.layout.startsos);	

		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock turns the screen on and keeps it bright while the countdown runs.
		wakeLock = pm.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "bbbb");
		wakeLock.acquire();

		AppUtils.log(appContext, logTag, "onCreate", "onCreate");

		statusText = (TextView) findViewById(R.id.text);						
		AppUtils.logBoolean(appContext, logTag, "SosTriggered", AppUtils.getBoolean(appContext, "SosTriggered", false));
		// When SOS is already active the screen offers to stop it; otherwise GPS is started in
		// advance so that a location is available if SOS fires.
		if (AppUtils.getBoolean(appContext, "SosTriggered", false))
		{
			statusText.setText(R.string.stopsos);			
		}
		else
		{
			statusText.setText(R.string.sendsos);
			AppUtils.sendMessage(appContext, "startGPS");
		}

		AppUtils.log(appContext, logTag, "onCreate", "onCreate2");

		statusText.setOnClickListener(new StartSosClickListener(this)); 

		AppUtils.log(appContext, logTag, "onCreate", "onCreate3");

		CircularProgressView progressView = (CircularProgressView) findViewById(R.id.circularprogress);
		// Fails with an assertion error if the layout has no circular progress view.
		Assert.assertNotNull(progressView);      		    	    			

		SosProgressTask pt = new SosProgressTask(this, progressView);
		// The task runs while onCreate continues and reads the appContext set above.
		pt.execute();

		AppUtils.log(appContext, logTag, "onCreate", "onCreate8");

		ImageView cancelView = (ImageView) findViewById(R.id.cancel);
		cancelView.setImageBitmap(AppUtils.loadBitmap(appContext, "cancel19"));
		cancelView.setOnClickListener(new StopGpsClickListener(this));		
	}
	
	/**
	 * Sends "SOS", then records the state, so later screens and the countdown see SOS as active.
	 */
	public static void triggerSos()
	{
		AppUtils.sendMessage(appContext, "SOS");
		AppUtils.putBoolean(appContext, "SosTriggered", true);  
		AppUtils.updateState(appContext);					
	}

	/**
	 * Mirror of triggerSos, sending "stopSOS" and clearing the stored flag.
	 */
	public static void stopSos()
	{
		AppUtils.sendMessage(appContext, "stopSOS");
		AppUtils.putBoolean(appContext, "SosTriggered", false);  
		AppUtils.updateState(appContext);					
	}

	@Override
	protected void onStart() 
	{
		super.onStart();			
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();		

		// Released after super.onDestroy, matching the acquire in onCreate.
		wakeLock.release();
	}
}
