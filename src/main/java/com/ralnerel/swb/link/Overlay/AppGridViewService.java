/*
 * Runs a floating app grid (GridAppView) as a system-alert window that sits over other apps and is
 * shown, switched or hidden from static calls. Each onStartCommand calls start(), which does its
 * setup only while the static started flag is false. Setup needs LaunchServicesActivity.instance;
 * without it the service relaunches that activity with action "grid" and stops itself. Setup also
 * builds the window params, may preload the hidden grid and registers a local receiver. The window
 * manager, params, grid view and visibility flag are static, so showGridForAction and hideGridView
 * work without a reference to the service but only after start() has set them. onDestroy detaches
 * the view and resets this state.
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
import com.ralnerel.swb.smartwearapp.LaunchServicesActivity;

public class AppGridViewService extends Service {

    protected static WindowManager windowManager;
    protected static WindowManager.LayoutParams layoutParams;

    public static Activity activity;
    private static Context context,appContext;
    static GridAppView gridView;
    /**
     * Time of the last change from visible to hidden, taken from AppUtils.getCurrentTime in
     * hideGridView.
     */
    static Long lastShownTime = 0L;
    protected boolean foreground = false;
    protected boolean notificationShown = false;
    protected int notificationId = 0;

    public static Boolean started = false;
    public static AppGridViewService instance;
    /**
     * True between showGridView and the next hideGridView; it decides whether showGridForAction
     * toggles or refreshes.
     */
    static Boolean gridVisible=false;
    static String tag="";

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logEvent(instance, "AppGridViewService", "onCreate", "onCreate");
    }

    private void start() {

        AppUtils.logEvent(instance, "AppGridViewService", "start", "start");

        if (!AppGridViewService.started) {

            AppUtils.logEvent(context,tag, "AppGridViewService", "starting");

            // context is the application context for prefs and messages; appContext is the service
            // itself, which createGridView casts back to AppGridViewService.
            context = getApplicationContext();
            appContext=this;
            instance = this;

            AppUtils.logBooleanValue(context,tag, "LaunchServicesActivity.ctx == null", LaunchServicesActivity.instance == null);

            // Without the launching activity there is no window to borrow, so the service asks for
            // the activity to start with action "grid" and stops. started stays false, so a later
            // start() retries.
            if (LaunchServicesActivity.instance  == null) {
                AppUtils.startActivityWithExtra(
                        context, LaunchServicesActivity.class, "action", "grid");
                stop();
            } else {
                // Always follows the current LaunchServicesActivity instance, even if a previous
                // one was stored.
                if (activity != LaunchServicesActivity.instance) {
                    activity =  (Activity) LaunchServicesActivity.instance;
                }

                try {
                    // A NullPointerException here means the activity has no usable window. Setup
                    // is then undone the same way as when the activity is missing, and the failure
                    // is recorded in the "StartingServiceOk" pref.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } catch (NullPointerException e) {
                    AppUtils.logEvent(instance, tag, "NullPointerException", "NullPointerException");
                    Log.e("SlideViewService", "error info", e);

                    AppUtils.putBooleanPref(context, "StartingServiceOk", false);

                    started = false;
                    AppUtils.startActivityWithExtra(
                            context, LaunchServicesActivity.class, "action", "grid");
                    stop();
                    return;

                }

                AppUtils.putBooleanPref(context, "newslideappview", true);

                initLayoutParams();

                // With the setting on (default true) the grid is built hidden now; otherwise
                // showGridForAction builds it on first use.
                if (AppUtils.getBooleanSetting("preloadgridappsswitch" , true)) {
                    createGridView();
                }

                LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter("AppGridViewService"));

                AppUtils.putBooleanPref(context,"AppGridViewService", true);
                // started is set only after every setup step has succeeded, so a failed start is
                // retried.
                started = true;



                // Sends the message "widget" to LaunchServicesActivity once setup is complete.
                AppUtils.sendLocalMessage(context, "LaunchServicesActivity", "Message", "widget");

                AppUtils.logEvent(context,tag, "activity != null", "activity != null");

            }

        } else { AppUtils.logEvent(context,tag, "AppGridViewService", "already started");}

    }

    /**
     * Needs appContext and activity, so it must run after start() has set them.
     */
    private static void createGridView() {
        gridView = new GridAppView((AppGridViewService)appContext, activity);
        gridView.setVisibility(View.GONE);
    }

    /**
     * Precondition: gridView exists and is attached to windowManager; removeViewImmediate throws
     * IllegalArgumentException for a view that is not attached.
     */
    static void showGridView() {

        AppUtils.logTagged(tag, "open", "start");

        gridView.setVisibility(View.VISIBLE);
        AppUtils.logTagged(tag, "open", "start2");

        // re-attach the grid so it is laid out with the current params
        windowManager.removeViewImmediate(gridView);

        windowManager.addView(gridView, layoutParams);

        gridVisible=true;
        AppUtils.logTagged(tag, "open0", "end0");

        AppUtils.logTagged(tag, "open", "end");

    }

    /**
     * Does no harm when no grid exists. lastShownTime changes only on a visible-to-hidden change,
     * while gridVisible is cleared in every case.
     */
    public static void hideGridView() {
        if (gridView != null) {
            gridView.setVisibility(View.GONE);
            if (gridVisible)    {
                lastShownTime=AppUtils.getCurrentTime();}
        }
        gridVisible=false;
    }



    /**
     * Hidden grid: refresh the list for the action and show it. Visible with the same action: hide it. Visible with
     * a different action: switch the action and stay visible. action must be non-null while the
     * grid is visible.
     */
    public static void showGridForAction(String action) {
        // Example: with the grid hidden, showGridForAction("a") refreshes and shows it; "a" again
        // hides it; "b" while it is shown refreshes to "b" and keeps it visible.
        if (gridView == null) {
            createGridView();
        }


        if (!gridVisible) {
            gridView.refreshList(action);

            showGridView();
        } else {
            // the same action toggles the visible grid off
            if (action.equals(gridView.getAction())) {
                hideGridView();
            } else {
                gridView.refreshList(action);
            }
        }
    }

    private void initLayoutParams() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Compact screens get a fixed 320 by 290 pixel window. Other screens get -1 by -1, which
        // is MATCH_PARENT in both directions. The window is not focusable and not touch modal, so
        // keys and touches outside it go to the windows behind.
        if (AppUtils.isCompactScreen()) {

            layoutParams = new WindowManager.LayoutParams(
                320,290,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,

                WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        } else {

            layoutParams = new WindowManager.LayoutParams(
                -1,-1,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,

                WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);

        }
    }



    /**
     * Built with this service; start() registers it for the "AppGridViewService" action.
     */
    private BroadcastReceiver receiver = new AppGridViewReceiver(this);

    /**
     * The first call with a notification puts the service in the foreground and stores its id.
     * After that, a non-null notification with a new positive id is only posted through
     * NotificationManager. Example: (5, n) starts the foreground with id 5, (7, n) posts id 7 and
     * stores 7, and a repeat of (7, n) does nothing.
     */
    public void startForegroundCompat(int id, Notification notification,
                                         boolean notificationShown) {

        if (!foreground && notification!=null) {
            foreground = true;
            notificationId = id;
            this.notificationShown = notificationShown;
            super.startForeground(id, notification);
        } else {
            if (notificationId != id && id>0 && notification!=null) {
                notificationId = id;
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(id, notification);
            }
        }
    }

    /**
     * id is not used; only the foreground flag and the system foreground state change.
     */
    public void stopForegroundCompat(int id, boolean removeNotification) {
        foreground = false;
        this.stopForeground(removeNotification);
    }

    /**
     * Whether anything happens depends on buildNotification: a null notification makes
     * startForegroundCompat do nothing.
     */
    public void stopForegroundAndNotify(int id, boolean removeNotification) {
        startForegroundCompat(id, buildNotification(id), removeNotification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        start();

        AppUtils.logEvent(context,tag, "SlideViewService", "onStartCommand");

        // START_STICKY makes the system recreate the service after a kill and call onStartCommand
        // again, possibly with a null intent, which start() ignores.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    protected Notification buildNotification(int id) {
        return (null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        // Removes the grid only while it has a parent, meaning it is still attached to the window.
        if (gridView != null && gridView.getParent() != null) {
            windowManager.removeViewImmediate(gridView);
        }
        gridView = null;
        gridVisible = false;
        started = false;
        // Clears the static reference only if it still points to this service, not to a newer one.
        if (instance == this) {
            instance = null;
        }
        AppUtils.putBooleanPref(context, "SlideViewServiceOn", false);
        AppUtils.putBooleanPref(context, "AppGridViewService", false);

        AppUtils.logEvent(context,tag, "SlideViewService", "onDestroy");
    }

    /**
     * LocalBroadcastManager ignores unregistering a receiver it does not hold, so this also works
     * on the path where start() never registered it.
     */
    public void stop() {

        if (instance != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);

            instance.stopSelf();
        }
    }

}
