/*
 * Runs the foreground service that owns the lock screen overlay windows: shield, dark frame,
 * single widget, flashlight, dark level settings, slide and dialog views. start() does the
 * one-time setup, guarded by the static started flag, and needs LaunchActivity.currentActivity;
 * without it the service relaunches LaunchActivity with action "lock" and stops. Commands then
 * arrive by two routes: local broadcasts handled by LockScreenServiceReceiver, which works on the
 * package-private fields, and EventBus DataRecord events routed by onEvent. onDestroy drops both
 * registrations and clears started.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.event.records.DataRecord;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LaunchActivity;
import com.ralnerel.swb.smartwearapp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LockScreenOverlayService2 extends ForegroundService
{
    /**
     * Static, so it outlives the service instance; its window flags are set in start().
     */
    static Activity activity;
    String serviceTag = "LockScreenOverlayService";
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    static Context appContext;
    /**
     * Set in start() and passed as the Context to most overlay views built here; null until
     * start() gets past the started check.
     */
    public static LockScreenOverlayService2 instance = null;
    LockScreenOverlayView lockScreenView;
    OverlayDialogView dialogView;
    OverlayActivityView slideView;
    FlashLightView darkLevelView;
    DarkLevelView darkSettingView;
    DataRecord eventMessage;
    OverlayOneWidgetView oneWidgetView;
    /**
     * Static, so it survives recreation of the service; true after a completed start() and reset
     * by onDestroy or a failed window setup, it keeps start() from building the overlays twice.
     */
    public static Boolean started = false;
    DarkOverlayView darkFrame;
    /**
     * Listens for "LockScreenOverlayService" local broadcasts; registered in start(), unregistered
     * in stopService and onDestroy.
     */
    private BroadcastReceiver messageReceiver = new LockScreenServiceReceiver(this);

    @Override
    public void onCreate()
    {
        super.onCreate();

        AppUtils.logEvent(instance, serviceTag, "onCreate", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        start();

        AppUtils.logEvent(instance, "LockScreenOverlayService", "LockScreenOverlayService", "onStartCommand");

        // START_STICKY asks the system to recreate the service after it is killed, and every
        // onStartCommand goes through start().
        return Service.START_STICKY;
    }



    private void start()
    {
        AppUtils.logEvent(instance, serviceTag, "start", "start");

        // A start while already started only logs, but still reaches the EventBus check at the
        // end.
        if (!started)
        {
            instance = this;

            appContext = this;

            Boolean noLaunchContext = (LaunchActivity.currentActivity == null);

            AppUtils.logBoolean(appContext, serviceTag, "LaunchServicesActivity.ctx == null", noLaunchContext);

            // With no current LaunchActivity there is no window to set flags on, so the activity
            // is launched with action "lock" and the service stops.
            if (LaunchActivity.currentActivity == null) {
                AppUtils.startActivityWithExtra(appContext, LaunchActivity.class, "action", "lock");

                stopService();
            }
            else
            {
                // The static activity is refreshed whenever LaunchActivity.currentActivity
                // changes.
                if (activity != LaunchActivity.currentActivity) {
                    activity = (Activity) LaunchActivity.currentActivity;
                }

                // If the window is null the start fails: the status is cleared, started stays
                // false, LaunchActivity is relaunched and the method returns before the EventBus
                // registration.
                try {
                    activity.getWindow().setFlags(512, 512);
                } catch (NullPointerException nullPointerException) {
                    AppUtils.logEvent(instance, "LockScreenOverlayService", "NullPointerException", "NullPointerException");
                    Log.e("LockScreenOverlayService", "error info", nullPointerException);

                    AppUtils.putStatus(this, "StartingServiceOk", false);
                    started = false;

                    AppUtils.startActivityWithExtra(appContext, LaunchActivity.class, "action", "lock");

                    stopService();
                    return;
                }

                // Sets windowManager and layoutParams before the overlays are built;
                // showFlashlight and the receiver later re-add views with them.
                setupWindowParams();

                // The shield is rebuilt only when the stored "wearshieldon" setting is true; the
                // receiver's "lock" and "unlock" messages write that setting.
                if (AppUtils.getSetting(this, "wearshieldon", false)) {
                    lockScreenView = new LockScreenOverlayView(this);
                }

                LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("LockScreenOverlayService"));

                AppUtils.putStatus(this, "LockScreenOverlayServiceOn", true);

                started = true;

                AppUtils.logMessage(serviceTag, "test", "test1");

                darkFrame = new DarkOverlayView(instance, R.layout.darkframe);

                AppUtils.logMessage(serviceTag, "test", "test2");

                setupOneWidgetView();

                // Sends "grid" to the LaunchServicesActivity channel once setup is complete.
                AppUtils.sendLocalMessage(appContext, "LaunchServicesActivity", "Message", "grid");
            }
        }
        else
        {
            AppUtils.logEvent(appContext, serviceTag, "LockScreenOverlayService", "already started");
        }

        // The isRegistered guard lets start() run on every onStartCommand without registering
        // twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Undoes start(): removes the shield overlay, drops both subscriptions and clears started so
     * the next start rebuilds everything.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if(lockScreenView != null)
            lockScreenView.removeOverlay();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);

        EventBus.getDefault().unregister(this);

        started = false;

        AppUtils.putStatus(this, "LockScreenOverlayServiceOn", false);
    }

    /**
     * Unregisters the receiver and asks the static instance to stop; does nothing if start() never
     * set instance.
     */
    public void stopService()
    {
        if (instance!=null) {
            LocalBroadcastManager.getInstance(instance).unregisterReceiver(messageReceiver);

            instance.stopSelf();
        }
    }

    /**
     * Creates the dark level settings view hidden; the receiver shows it after choosing a target.
     */
    final void setupDarkSettingView()
    {
        String tag = serviceTag;

        AppUtils.logMessage(tag, "startsetDarkLevelView", "startsetDarkLevelView");

        darkSettingView = new DarkLevelView(instance);

        darkSettingView.setVisibility(View.GONE);
    }


    /**
     * The event is stored in a field first because getMessageType, getSecondaryMessage and
     * getEventData all read it; only events named "LockScreenOverlayService" are dispatched, the
     * rest are just logged.
     */
    @Subscribe
    public void onEvent(DataRecord eventMessage)
    {
        this.eventMessage = eventMessage;

        AppUtils.logMessage(serviceTag, "onEvent EventBusMessage ", getMessageType());

        if (eventMessage.getName().equals("LockScreenOverlayService"))
        {
            switch(getMessageType())
            {
                case "OverlayActivityOn":
                    AppUtils.logMessage(serviceTag, "onEvent EventBusMessage2 ", getSecondaryMessage());
                    showSlideView(getEventData());
                    break;
                case "OverlayActivityOff":
                    hideSlideView();
                    break;
                case "showOverlayDialog":
                    showDialog(getEventData());
                    break;
                case "showWidgetClicked":
                    showWidget();
                    break;
                case "hideWidgetClicked":
                    hideWidget();
                    break;
                // Recognised and ignored.
                case "screenchange":

                    break;
            }
        }
    }

    private String getMessageType() {
        return eventMessage.getValue("Message");
    }

    private String getSecondaryMessage() {
        return eventMessage.getValue("Message2");
    }

    private StringListBox getEventData() {
        return eventMessage.getData();
    }

    /**
     * Hides only the flashlight and slide view; the widget, dialog and dark frame stay as they
     * are.
     */
    final void closeAll() {
        hideFlashlight();
        hideSlideView();
    }

    /**
     * The widget view starts hidden and becomes visible only through showWidget.
     */
    private void setupOneWidgetView() {
        oneWidgetView = new OverlayOneWidgetView(instance, this);

        AppUtils.logState(serviceTag, "setOneWidgetView overlayOneWidgetView == null", (oneWidgetView == null));

        oneWidgetView.setVisibility(View.GONE);
    }

    private void showWidget()
    {
        // Does nothing until start() has created oneWidgetView.
        if (oneWidgetView!=null) {
            oneWidgetView.showWidget();

            oneWidgetView.setVisibility(View.VISIBLE);
        }
    }

    public void hideWidget()
    {
        if (oneWidgetView!=null) {
            oneWidgetView.hideWidget();

            oneWidgetView.setVisibility(View.GONE);
        }
    }

    private void setupDarkLevelView() {
        String tag = serviceTag;

        AppUtils.logMessage(tag, "startsetDarkLevelView", "startsetDarkLevelView");

        darkLevelView = new FlashLightView(instance);
    }

    /**
     * An existing flashlight view is removed and re-added with the shared layout params, while the
     * first call only constructs it; either way its saved level is restored before it is shown.
     */
    final void showFlashlight()
    {
        if (darkLevelView!=null) {
            windowManager.removeViewImmediate(darkLevelView);
            windowManager.addView(darkLevelView, layoutParams);
        }
        else
        {
            setupDarkLevelView();
        }

        AppUtils.onFlashlightShown(appContext);

        darkLevelView.restoreLevel();
        darkLevelView.setVisibility(View.VISIBLE);
    }

    final void hideFlashlight()
    {
        if (darkLevelView!=null) {
            // The level is saved before hiding so the next showFlashlight can restore it.
            darkLevelView.saveLevel();

            AppUtils.onFlashlightHidden(appContext);

            darkLevelView.setVisibility(View.GONE);
        }
    }

    /**
     * Each show replaces the previous slide view, taking the old one off the window first; an
     * IllegalArgumentException while building is printed and not rethrown.
     */
    private void showSlideView(StringListBox data)
    {
        try {
            if (slideView!=null)
                slideView.removeFromWindow();

            slideView = new OverlayActivityView(instance, data);
        } catch (IllegalArgumentException tag) {
            tag.printStackTrace();
        }
    }

    /**
     * Does nothing if no slide view has been shown yet.
     */
    private void hideSlideView()
    {
        if (slideView!=null)
            slideView.removeFromWindow();
    }

    /**
     * Same replace pattern as showSlideView: the old dialog is dismissed before a new one is built
     * with this service as owner.
     */
    private void showDialog(StringListBox inData)
    {
        try {
            if (dialogView!=null)
                dialogView.dismiss();

            dialogView = new OverlayDialogView(instance, this, inData);
        } catch (IllegalArgumentException tag) {
            tag.printStackTrace();
        }
    }

    /**
     * Reads the window manager from appContext, so it works only after start() has set that.
     * Small-window mode uses a fixed 400 by 400 window, otherwise it fills the screen; both are
     * transparent system alert windows.
     */
    private void setupWindowParams() {
        this.windowManager = (WindowManager)appContext.getSystemService("window");

        int lockScreenFlags = 33620776;

        if (AppUtils.useSmallWindow()) {
            this.layoutParams = new WindowManager.LayoutParams(400, 400, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, lockScreenFlags, PixelFormat.TRANSPARENT);
        }
        else
        {
            this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, lockScreenFlags, PixelFormat.TRANSPARENT);
        }
    }

}
