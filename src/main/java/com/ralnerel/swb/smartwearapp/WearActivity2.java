/*
 * Launch activity on the watch that makes sure the background services are running, reports the
 * screen shape through a window-insets listener and listens for "WearActivity" local broadcasts.
 * In onCreate it then either notes outdated Play services, or forwards to the widget panel and
 * closes, or re-arms "doshowpanels" for the next launch. The resume and pause handlers keep
 * "wearactivityshown" in step with visibility. exitWearActivity hides the task with a slide
 * animation chosen by the hot-zone preference. Compass readings are stored as integers under
 * "compassvalue".
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.ralnerel.swb.link.Overlay.SlideViewService3;
import com.ralnerel.swb.link.Receivers.ScreenOnOffService;
import com.ralnerel.swb.link.Receivers.SendMessageService;
import com.ralnerel.swb.link.notifications.WearNotification;

import java.util.List;

public class WearActivity2 extends FragmentActivity implements SensorEventListener
{						
    /**
     * Set in onCreate and read by helpers that run outside the activity instance.
     */
    public static Context appContext;  
    public static Context activityContext;
    static PowerManager.WakeLock wakeLock;
    SensorManager sensorManager;
    Sensor compassSensor;
    static PowerManager powerManager;
    int compassValue = 0;
    int counter = 0;      
    GoogleApiClient apiClient;
    Node wearableClient;
    /**
     * A fresh instance always starts at false, so the out-of-date check in onCreate depends only
     * on the stored preference.
     */
    Boolean playServicesOutOfDate = false;
    String logTag = "WearActivity";
    String logTag2 = "WearActivity";
    
    
    /**
     * Registered in onCreate and unregistered in onDestroy on the same LocalBroadcastManager.
     */
    private BroadcastReceiver screenReceiver = new WearActivityReceiver(this);     
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {        
        super.onCreate( savedInstanceState );              
            	                                                
        appContext = this.getBaseContext();	
        activityContext = this;	                                
        MyApp.setCurrentActivity(this);
        // First-run setup happens before any services are started or preferences are written
        // below.
        if (!AppUtils.getBoolSetting("firststartdone", false))
        {
        	MyApp.handleFirstRun();        	
        }                
        AppUtils.log(appContext, logTag2, "WearActivity", "onCreate");
                
        // Written on every creation, before the branching that may finish the activity.
        AppUtils.putBoolean(appContext, "stopstarwear", true);
                
        AppUtils.logMessage(logTag2, "WearActivity", "WearActivity2");
        
        // in case the listening service was accidently terminated       
        Boolean running = AppUtils.isServiceRunning(appContext, SendMessageService.class);
        // Each service is started only when it is not found running, so repeated launches do not
        // start it again.
        if (!running)
        {        
        	startService(new Intent(this, SendMessageService.class));	        
        }
        
        running = AppUtils.isServiceRunning(appContext, ScreenOnOffService.class);
        if (!running)
        {        
        	startService(new Intent(this, ScreenOnOffService.class));	        
        }
                               
        AppUtils.logMessage(logTag2, "WearActivity", "WearActivity3");
        
        // The window insets that reach the root view tell the phone the screen's shape.
        RoundScreenInsetsListener roundListener = new RoundScreenInsetsListener();
        roundListener.context = this;
        // The stub is created with this activity but not added to the layout; only the listener on
        // the decor view receives the insets.
        roundListener.stub = new WatchViewStub(this);
        getWindow().getDecorView().setOnApplyWindowInsetsListener(roundListener);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                                             
        AppUtils.log(appContext, logTag2, "start", "LaunchServicesActivity");
        
        // Only intents with the "WearActivity" action reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(screenReceiver, new IntentFilter("WearActivity"));
                        
        Integer count = AppUtils.getInt(appContext, "unreadnotifallapp", -1);
        // -1 means the unread count has never been stored, so every stored notification is
        // processed once to build it.
        if (count == -1)
        {
        	syncUnreadNotifications();
        }

        boolean serviceoutofdate = AppUtils.getBoolean(appContext, "playserviceoutofdate", false);
        // With a single & both operands are evaluated; since playServicesOutOfDate starts false,
        // this is true exactly when the stored flag is set.
        if (!playServicesOutOfDate & serviceoutofdate)
        {          
        	AppUtils.log(appContext, logTag2, "playserviceoutofdate", "playserviceoutofdate");
        	playServicesOutOfDate = true;
        }    
        else if (AppUtils.getBoolean(appContext, "doshowpanels", true))
        {            
        	  AppUtils.logMessage(logTag2, "test", "test");
        	  Boolean sliderunning = AppUtils.isServiceRunning(appContext, SlideViewService3.class);
        	  AppUtils.logMessage(logTag2, "test2", "test");
        	  AppUtils.logBoolean(appContext, logTag2, "SlideView started", sliderunning);
        	  // The widget panel opens only when the slide-view service is running, but the
        	  // activity finishes either way.
        	  if (sliderunning)
        	  {        
        		  MyApp.openActivityNamed(new String[]{"widgetpanel"});
        	  }

        	  // finish() does not return, so the statements after this branch still run before the
        	  // activity closes.
        	  finish();  	
        }
        else
        {        	              	  
        	  // Skipping the panel once re-arms the flag, so the next launch takes the panel path
        	  // again.
        	  AppUtils.putBoolean(appContext, "doshowpanels", true);        	          	              	  
        }                
                       
        AppUtils.logMessage(logTag2, "WearActivity", "WearActivity3");
                                        
        // Cleared on each creation; exitWearActivity sets it back to true.
        AppUtils.putBoolean(appContext, "mustexit", false);        
                                                                          
        AppUtils.logMessage(logTag2, "WearActivity", "WearActivity4");                
    }   
    
    private void syncUnreadNotifications() 
    {
    	// Each stored notification goes through processNotification in list order.
    	List<WearNotification> noticiations = AppUtils.getNotifications(appContext);
    	
		for(WearNotification notification:noticiations)
		{
			AppUtils.processNotification(appContext, notification);
		}		
	}

	/**
	 * Marks the activity as hidden and exiting before moving the task to the back, then picks a
	 * slide animation from "hotzonepref".
	 */
	final void exitWearActivity()
	{
		AppUtils.log(appContext, logTag2, "exit", "exit");  
		AppUtils.putBoolean(appContext, "wearactivityshown", false);
		AppUtils.putBoolean(appContext, "mustexit", true);
		moveTaskToBack(true);
		// The preference is stored as a string; for example, "2" becomes 2 and selects the left
		// slide pair.
		int hotZoneType = AppUtils.getStringAsInt(WearActivity2.this, "hotzonepref", "0");
		// Values outside 0 to 3 match no case and keep the default transition.
		switch (hotZoneType)
		{
		case 0: //right
			overridePendingTransition(R.anim.right_slide_in,R.anim.right_slide_out);
			break;
		case 1: //bottom
			overridePendingTransition(R.anim.down_slide_in,R.anim.down_slide_out);
			break;
		case 2: //left
			overridePendingTransition(R.anim.left_slide_in,R.anim.left_slide_out);
			break;
		case 3: //top
			overridePendingTransition(R.anim.up_slide_in,R.anim.up_slide_out);
			break;
		}                                	  			          								
	}	

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    public void onResume(){
        super.onResume();
        AppUtils.log(appContext, logTag2, "WearActvity", "onResume");    
        // Paired with onPause, so "wearactivityshown" is true only while the activity is in the
        // foreground.
        AppUtils.putBoolean(appContext, "wearactivityshown", true);
    }
    
    @Override
    public void onPause(){
        super.onPause();         
        
        AppUtils.putBoolean(appContext, "wearactivityshown", false);
        AppUtils.log(appContext, logTag2, "WearActvity", "onPause");
    }
    
    @Override
	public void onStop() {	    	    	
		super.onStop();
		AppUtils.log(appContext, logTag2, "WearActvity", "onStop");
	}
    
    @Override
    public void onDestroy() {    	    	
	    // Unregistered before super.onDestroy so the receiver gets no broadcasts during teardown.
	    LocalBroadcastManager.getInstance(this).unregisterReceiver(screenReceiver);
	    super.onDestroy();                   
	}    
    
    public void launchWidget(String completeClassName)
	{
		// Each call creates and runs a new WidgetLaunchTask for the given class name.
		WidgetLaunchTask wt = new WidgetLaunchTask(this, completeClassName);
		wt.execute();
	}
       
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1)
	{
	}
	
	@Override
    public void onSensorChanged(SensorEvent event) 
    {
			// The first value is truncated toward zero, so a reading of 359.7 is stored as 359.
			int value = (int)event.values[0];
            Log.d("Compass", "Got sensor event: " + event.values[0]);
                        
            AppUtils.putInt(appContext, "compassvalue", value);                       
    }

}
