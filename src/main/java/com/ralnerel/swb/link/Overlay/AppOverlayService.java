/*
 * Keeps one hot-zone edge overlay on screen while the service runs. The edge is taken from the
 * "hotzonepref" setting: 0 right, 1 bottom, 2 left, 3 top. onCreate does the setup only while the
 * static started flag is false. The chosen zone is copied to "currenthotzone" so onDestroy closes
 * the overlay that was actually created. A HotZoneReceiver built with this service listens for
 * local "AppOverlayService" broadcasts. onStartCommand only marks the service started and asks to
 * be restarted after a kill.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.WindowManager;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LaunchActivity;

public class AppOverlayService extends ForegroundService {

    private BroadcastReceiver receiver = new HotZoneReceiver(this);

    HotZoneRightView zone0Overlay;
    HotZoneBottomView zone1Overlay;
    HotZoneLeftView zone2Overlay;
    HotZoneTopView zone3Overlay;

    static Activity activity;
    public static AppOverlayService instance;

    public static Boolean started = false;
    private String tag="AppOverlayService";

    public AppOverlayService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the started check, so stopOverlayService can reach this service
        // even when setup is skipped.
        instance=this;

        if (!started) {

            AppUtils.logEvent(instance,tag, "AppOverlayService", "starting");

            // The activity is reused while the static field is set and is cleared in onDestroy, so
            // the next creation picks up LaunchActivity.currentActivity again.
            if (activity == null) {
                // The activity is taken from the launcher of the overlay services once per service
                // run and kept in a static field until onDestroy.
                activity =  (Activity) LaunchActivity.currentActivity;
            }

            AppUtils.putBooleanPref(this, "AppOverlayServiceOn", true);

            try {

                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            } catch (NullPointerException e) {
                AppUtils.logEvent(instance, tag, "NullPointerException", "NullPointerException");
                Log.e("AppOverlayService", "error info", e);

                AppUtils.putBooleanPref(this, "StartingServiceOk", false);

                started = false;
                stopOverlayService();
            }


            // The setting is stored as a string and read as an int with default "0". A value
            // outside 0 to 3 matches no case, so no overlay is created.
            int pref = AppUtils.getIntFromStringPref(this,"hotzonepref","0");

            AppUtils.putIntPref(this, "currenthotzone", pref);


            // create the overlay for the chosen hot zone
            switch (pref) {
                case 0:
                    zone0Overlay = new HotZoneRightView(this);
                    break;
                case 1:
                    zone1Overlay = new HotZoneBottomView(this);
                    break;
                case 2:
                    zone2Overlay = new HotZoneLeftView(this);
                    break;
                case 3:
                    zone3Overlay = new HotZoneTopView(this);
                    break;
            }

            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("AppOverlayService"));

            started=true;
        } else {
            AppUtils.logEvent(instance,tag, "AppOverlayService", "already started");
        }

    }





    /**
     * Static so receivers and other classes can stop the service; it does nothing when no instance
     * exists.
     */
    public static void stopOverlayService()  {
        if (instance != null) {
            instance.stopSelf();
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logEvent(instance,tag, "AppOverlayService", "onStartCommand");
        started=true;
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the stored zone rather than the current setting; the default -1 matches no case, so
        // nothing is closed.
        switch (AppUtils.getIntPref(instance, "currenthotzone" , -1)) {

            case 0: zone0Overlay.close();
                break;
            case 1:
                zone1Overlay.close();
                break;
            case 2: zone2Overlay.close();
                break;
            case 3: zone3Overlay.close();
                break;
        }
        started = false;
        activity = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        AppUtils.putBooleanPref(this, "AppOverlayServiceOn", false);
        AppUtils.logEvent (instance, "AppOverlayService", "AppOverlayService", "onDestroy");
    }
}
