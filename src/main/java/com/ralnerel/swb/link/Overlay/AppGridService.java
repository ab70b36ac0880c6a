/*
 * Runs a service that shows an app grid overlay on top of the launch activity. onStartCommand
 * calls start. When a current LaunchActivity exists, start stores it, builds window-manager
 * parameters for a system-alert window, can prebuild a hidden GridAppView, and listens for local
 * "AppGridViewService" broadcasts. Without one, start relaunches LaunchActivity with action "grid"
 * and stops. The grid state lives in static fields, so the static showGrid and hideGrid calls rely
 * on start having set appContext, activity, windowManager and layoutParams first.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LaunchActivity;

public class AppGridService  extends Service {
    /**
     * Static so the static grid methods can reach the running service; assigned in start and read
     * by stop.
     */
    public static AppGridService instance;
    public static Activity activity;
    static Context appContext;

    private static Context context;
    static String tag="";
    /**
     * Guards start against running its setup twice. stop and the window-flag failure path set it
     * back to false, so a later start command retries.
     */
    public static Boolean started=false;
    protected boolean foreground = false;
    protected boolean notificationShown = false;
    protected int notificationId = 0;
    protected static WindowManager windowManager;
    protected static WindowManager.LayoutParams layoutParams;

    static GridAppView gridView;

    static Boolean gridVisible=false;
    /**
     * Set to the current time whenever a visible grid is hidden; stays 0 until then.
     */
    static Long lastShownTime=0l;

    private BroadcastReceiver receiver = new AppGridMessageReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // Log
        AppUtils.logDebug(instance,"AppGridViewService","onCreate","onCreate");

    }
    private void start() {
        AppUtils.logDebug(instance, "AppGridViewService", "start", "start");
        if(!started) {
            AppUtils.logDebug(context, tag, "AppGridViewService", "starting");
            context=getApplicationContext();
            appContext=this;
            instance=this;
            AppUtils.logCondition(context,tag,"LaunchServicesActivity.ctx == null",LaunchActivity.currentActivity == null);
            // Without a live LaunchActivity there is no window to attach to. The service asks
            // LaunchActivity to open with action grid and stops, and started remains false.
            if (LaunchActivity.currentActivity == null){
                AppUtils.startWithAction(context, LaunchActivity.class,"action","grid");
                stop();
            }
            else {
                if (activity == null) {
                    activity = (Activity) LaunchActivity.currentActivity;
                }
                // If the activity or its window is null, the NullPointerException path records
                // StartingServiceOk as false, relaunches LaunchActivity and stops before any
                // receiver is registered.
                try {
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }catch (NullPointerException e) {
                    AppUtils.logDebug(instance, tag, "NullPointerException", "NullPointerException");
                    Log.e("SlideViewService", "error info", e);
                    AppUtils.saveBoolean(context, "StartingServiceOk", false);
                    started=false;
                    AppUtils.startWithAction(context, LaunchActivity.class,"action","grid");
                    stop();
                    return;
                }

                AppUtils.saveBoolean(context,"newslideappview",true);
                initLayoutParams();
                // Preloading builds the grid now but leaves it GONE. Otherwise showGrid
                // builds it on first use.
                if(AppUtils.getBoolean("preloadgridappsswitch",true)) {
                    createGridView();
                }
                LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                        new IntentFilter("AppGridViewService"));

                AppUtils.saveBoolean(context,"AppGridViewService",true);
                started=true;
                AppUtils.broadcastMessage(context, "LaunchServicesActivity","Message","widget");
                AppUtils.logDebug(context, tag, "activity != null", "activity != null");
            }
        }
        else {
            AppUtils.logDebug(context, tag, "AppGridViewService", "already started");

        }

    }

    private static void createGridView() {
        gridView = new GridAppView((AppGridService) appContext, activity);
        gridView.setVisibility(View.GONE);
    }
    /**
     * Assumes gridView exists and that windowManager and layoutParams are set. The view is removed
     * and added again so the window manager applies layoutParams on every show.
     */
    static void  showGridView(){
        AppUtils.logDebug(tag, "open", "start");
        gridView.setVisibility(View.VISIBLE);

        AppUtils.logDebug(tag, "open", "start2");
        windowManager.removeViewImmediate(gridView);
        windowManager.addView(gridView, layoutParams);

        gridVisible=true;
        AppUtils.logDebug(tag, "open0", "end0");
        AppUtils.logDebug(tag, "open", "end");

    }
    /**
     * Works without a grid view, and gridVisible is still cleared. lastShownTime changes only when
     * the grid was visible, so repeated hides keep the first timestamp.
     */
    public static void hideGrid() {
        if( gridView!=null){
            gridView.setVisibility(View.GONE);
            if(gridVisible) {
                lastShownTime = AppUtils.getCurrentTime();
            }
        }
        gridVisible=false;
    }
    /**
     * Example: with the grid hidden, showGrid("apps") refreshes and shows it. Calling
     * showGrid("apps") again finds the same action and hides it. showGrid("recent") while visible
     * only reloads the list. action must be non-null while the grid is visible, since equals is
     * called on it.
     */
    public static void showGrid(String action){
        if(gridView==null){
            createGridView();
        }
        if(!gridVisible) {
            gridView.refreshList(action);
            showGridView();
        }
        else{
            if(action.equals(gridView.getAction())){
                hideGrid();
            }
            else {
                gridView.refreshList(action);
            }
        }
    }
    /**
     * Tablets get a fixed 320 by 290 window; other devices get a full-screen one. Both use the
     * system-alert window type, a transparent pixel format and the same flag value.
     */
    private void initLayoutParams() {
        // Initialize Window Manager
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(AppUtils.isTablet()){
            layoutParams = new WindowManager.LayoutParams(
                    320, 290,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    33620776,
                    PixelFormat.TRANSPARENT);
        }
        else{
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    33620776,
                    PixelFormat.TRANSPARENT);
        }

    }

    public void stop(){
        if(instance!=null){
            LocalBroadcastManager.getInstance(context).unregisterReceiver(
                    receiver);
            started=false;
            instance.stopSelf();
        }
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        start();
        AppUtils.logDebug(context, tag, "SlideViewService", "onStartCommand");
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    /**
     * id is not used. Clearing foreground lets the next startForegroundCompat call startForeground
     * again.
     */
    public void stopForegroundCompat(int id, boolean keepNotification) {
        foreground = false;
        super.stopForeground(keepNotification);
    }

    /**
     * Builds a notification and passes it to startForegroundCompat. While buildNotification
     * returns null, the call has no effect.
     */
    public void stopForegroundAndNotify(int id, boolean keepNotification)
    {
        Notification notification = buildNotification(id);
        startForegroundCompat(id, notification, keepNotification);
    }

    /**
     * The first non-null notification puts the service in the foreground and records its id. After
     * that, a different positive id only posts the notification through NotificationManager. The
     * same id, or a null notification, does nothing.
     */
    public void startForegroundCompat(int id, Notification notification, boolean keepNotification)
    {
        // the startForeground method will call only first time
        if (!foreground && notification != null) {
            foreground = true;
            notificationId = id;
            notificationShown = keepNotification;
            super.startForeground(id, notification);
        } else if (notificationId != id && id > 0 && notification != null) {
            notificationId = id;
            NotificationManager nm = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(id, notification);
        }

    }

    /**
     * Returns null here, which turns both foreground helpers into no-ops unless a subclass
     * overrides it.
     */
    protected Notification buildNotification(int id)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        AppUtils.saveBoolean(context,"SlideViewServiceOn",false);
        AppUtils.logDebug(context,tag,"SlideViewService", "onDestroy");
    }
}
