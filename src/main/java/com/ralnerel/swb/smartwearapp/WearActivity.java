/*
 * Full-screen launcher activity that, when created, makes sure two background services run,
 * registers a local broadcast receiver, and either hands off to the widget panel and closes or
 * re-arms a preference. It coordinates with the rest of the app through flags saved via AppUtils,
 * such as "wearactivityshown" and "mustexit". It also saves the latest sensor reading, and can
 * step back with a slide animation chosen by a stored preference.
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
import android.util.Log;
import android.view.WindowManager;

import com.ralnerel.swb.link.Overlay.SlideViewService;
import com.ralnerel.swb.link.Receivers.ScreenOnOffService;
import com.ralnerel.swb.link.Receivers.SendMessageService;
import com.ralnerel.swb.link.notifications.WearNotification;

import java.util.List;

public class WearActivity extends FragmentActivity implements SensorEventListener {


    Sensor sensor;
    SensorManager mSensorManager;

    static PowerManager.WakeLock wl;
    static PowerManager pm;

    int retryCount = 0;
    int statusCode=0;

    Boolean playServicesAlerted=false;


    com.google.android.gms.common.api.GoogleApiClient apiClient;
    com.google.android.gms.wearable.Node wiApiClient;
    /**
     * Static, so each new instance's onCreate overwrites them and they hold the most recent
     * activity and its base context.
     */
    public static Context act;
    public static Context cont;

    /**
     * Listens only between its registration in onCreate and its unregistration in onDestroy.
     */
    private BroadcastReceiver receiver = new WeatherFetcher(this);  //receives broadcasts sent to "WearActivity"

    String actName="WearActivity";
    String logT="WearActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        cont=this.getBaseContext();
        act=this;
        MyApp.setCurrentActivity(this);


        // A missing "firststartdone" key reads as false, so first-run handling also happens when
        // the key was never stored.
        if(!AppUtils.getBoolean("firststartdone",false))
        {

            MyApp.handleFirstRun();

        }



        AppUtils.logEvent(cont,logT,actName,"onCreate");


        AppUtils.putBoolean(cont,"stopstarwear",true);
        AppUtils.logDebug(logT,actName,"WearActivity2");

        // Each service is started only if AppUtils does not already report it running.
        Boolean smsServiceRunning=AppUtils.isServiceRunning(cont, SendMessageService.class);
        if(!smsServiceRunning)
        {
            startService(new Intent(this, SendMessageService.class));
        }

        Boolean hotZoneServiceRunning=AppUtils.isServiceRunning(cont, ScreenOnOffService.class);
        if(!hotZoneServiceRunning)
        {
            startService(new Intent(this, ScreenOnOffService.class));
        }





        AppUtils.logDebug(logT, actName, "WearActivity3");

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);


        AppUtils.logEvent(cont,logT, "start", "LaunchServicesActivity");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("WearActivity"));

        // The -1 default marks a missing "unreadnotifallapp" entry, and only in that case are all
        // stored notifications removed.
        int unreadnotifications=AppUtils.getInteger(cont,"unreadnotifallapp", -1);
        if(unreadnotifications==-1)
        {
            removeAllNotifications();
        }

        Boolean playserviceoutdated=AppUtils.getBooleanPref(cont,"playserviceoutofdate", false);
        // Both operands are always evaluated because this is the non-short-circuit &. When the
        // outdated-play-services preference is set, the event is only logged and the panel logic
        // in the else branch is skipped.
        if(!playServicesAlerted&playserviceoutdated)
        {
            AppUtils.logEvent(cont,logT,"playserviceoutofdate", "playserviceoutofdate");
            playServicesAlerted=true;
        }
        else
        {

            Boolean doShowViewPager=AppUtils.getBooleanPref(cont,"doshowpanels",true);

            if(doShowViewPager)
            {
                AppUtils.logDebug(logT,"test","test");
                Boolean slideviewRunning = AppUtils.isServiceRunning(cont, SlideViewService.class);
                AppUtils.logDebug(logT,"test2","test");

                AppUtils.logValue(cont, logT, "SlideView started", slideviewRunning);
                if (slideviewRunning) {
                    MyApp.openActivityNamed(new String[]{"widgetpanel"});
                }

                // Runs whenever panels are enabled, even if SlideViewService is not running.
                // finish() does not end onCreate, so the "mustexit" write below still happens.
                finish();
            }
            else
            {
                // Panels are hidden only for this launch, because the preference is set back to
                // true for the next one.
                AppUtils.putBoolean(cont,"doshowpanels",true);
            }


        }


        AppUtils.logDebug(logT, actName, "WearActivity3");

        AppUtils.putBoolean(cont,"mustexit",false);

        AppUtils.logDebug(logT, actName, "WearActivity4");

    }

    private void removeAllNotifications() {
        // Each notification AppUtils returns is removed one at a time.
        List<WearNotification> unreadnotifications = (List<WearNotification>) AppUtils.getNotifications(cont);
        for (WearNotification unreadnotification : unreadnotifications) {
            AppUtils.removeNotification(cont, unreadnotification);
        }
    }






    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        // The float-to-int cast truncates toward zero, so 359.7 is stored as 359 and -0.5 as 0.
        int actualVal=(int)(float)event.values[0];
        android.util.Log.d("Compass", "Got sensor event: " + event.values[0]);
        AppUtils.putInt(cont,"compassvalue", actualVal);
    }

    final void exitToHotZone() {
        AppUtils.logEvent(cont,logT,"exit","exit");

        // Clearing "wearactivityshown" and setting "mustexit" before the task is moved back lets
        // code that reads these flags see the activity as exited.
        AppUtils.putBoolean(cont,"wearactivityshown",false);
        AppUtils.putBoolean(cont,"mustexit",true);
        // The task goes to the background, but this activity is not finished.
        moveTaskToBack(true);


        // The stored string is read as an int with "0" as its default. 0 slides right, 1 down, 2
        // left and 3 up, and any other value matches no case, so the default transition is kept.
        switch (AppUtils.getStringAsInt(this,"hotzonepref", "0"))
        {

            case 0:
                overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
                break;
            case 1:
                overridePendingTransition(R.anim.down_slide_in, R.anim.down_slide_out);
                break;
            case 2:
                overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
                break;
            case 3:
                overridePendingTransition(R.anim.up_slide_in, R.anim.up_slide_out);
                break;
        }



    }


    @Override
    protected void onStart() {
        super.onStart();

    }




    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logEvent(cont, logT, "WearActvity", "onResume");
        // Together with onPause and exitToHotZone, this keeps "wearactivityshown" true only while
        // the activity is in the foreground.
        AppUtils.putBoolean(cont, "wearactivityshown", true);

    }


    @Override
    public void onPause() {

        super.onPause();
        AppUtils.putBoolean(cont, "wearactivityshown", false);
        AppUtils.logEvent(cont,logT,"WearActvity","onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logEvent(cont,logT,"WearActvity","onStop");


    }

    @Override
    public void onDestroy() {

        // Matches the registerReceiver call in onCreate and runs before super.onDestroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();

    }

    public void runAsync(String widget)
    {

        // Each call builds a new CurrentWeatherCallback from this activity and the given widget
        // name.
        final CurrentWeatherCallback task=new CurrentWeatherCallback(this,widget);
        task.execute();

    }



}
