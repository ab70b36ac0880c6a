/*
 * Hosts the lock-screen overlays as system-alert windows over other apps: an optional shield, a
 * dark frame, a one-widget view, dialog and bubble overlays and a dark-level layer. Each
 * onStartCommand calls start(), which does its setup once while the static started flag is false.
 * If LaunchServicesActivity.instance is missing, start() relaunches that activity with action
 * "lock" and stops the service. After setup, control comes mainly through EventBus DataRecord
 * events named "LockScreenOverlayService": the "Message" value picks a show or hide step, and the
 * record's StringListBox data feeds the new overlay. onEvent stores each event in eventMessage,
 * which the small getters read.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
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
import com.ralnerel.swb.smartwearapp.LaunchServicesActivity;
import com.ralnerel.swb.smartwearapp.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LockScreenOverlayService extends ForegroundService {


    public static LockScreenOverlayService instance;

    public static Boolean started = false;
    String tag="LockScreenOverlayService";
    static Activity activity;
    /**
     * Set to the service itself in start(); used for the window manager and local messages.
     */
    static Context context;
    public LockScreenOverlayService() {

        }
    LockScreenOverlayView shieldView;
    OverlayDialogView bubbleOverlay;
    DarkLevelView darkLevelLayer;
    /**
     * Holds a FlashLightView despite its name; it is the view that showDarkLevelOverlay and
     * hideDarkLevelOverlay manage, while darkLevelLayer is set only by showDarkLevelLayer.
     */
    FlashLightView darkLevelView;
    protected WindowManager windowManager;

    /**
     * Last event passed to onEvent; getMessageType, getMessage2 and getEventPayload all read from
     * it.
     */
    DataRecord eventMessage;
    /**
     * Set in initWindowParams and used when showDarkLevelOverlay re-attaches darkLevelView.
     */
    protected WindowManager.LayoutParams layoutParams;
    private BroadcastReceiver receiver = new LockScreenOverlayReceiver(this);
    OverlayActivityView dialogOverlay;
    OverlayOneWidgetView oneWidgetView;

    DarkOverlayView frameView;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logEvent(instance,tag, "onCreate", "onCreate");
    }

    /**
     * Setup runs once while started is false. The EventBus registration at the end runs on every
     * call that does not stop the service and is guarded so the service subscribes only once.
     */
    private void start() {

        AppUtils.logEvent(instance,tag, "start", "start");

        if (!started) {

            instance = this;
            context = this;


            AppUtils.logBooleanValue(context,tag, "LaunchServicesActivity.ctx == null", LaunchServicesActivity.instance == null);

            // started stays false and the early return skips the EventBus registration, so the
            // next start() retries the whole setup.
            if (LaunchServicesActivity.instance  == null) {
                AppUtils.startActivityWithExtra(
                        context, LaunchServicesActivity.class, "action", "lock");
                stopService();
                return;
            } else {
                if (activity == null) {
                    activity =  (Activity) LaunchServicesActivity.instance;
                }

                try {
                    // A NullPointerException means the activity has no usable window. The failure
                    // is recorded in "StartingServiceOk", and the service relaunches the activity
                    // and stops as in the missing-activity case.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                } catch (NullPointerException e) {
                    AppUtils.logEvent(instance, "LockScreenOverlayService", "NullPointerException", "NullPointerException");
                    Log.e("LockScreenOverlayService", "error info", e);

                    AppUtils.putBooleanPref(this, "StartingServiceOk", false);

                    started = false;
                    AppUtils.startActivityWithExtra(
                            context, LaunchServicesActivity.class, "action", "lock");
                    stopService();
                    return;

                }

                // windowManager and layoutParams are needed later by showDarkLevelOverlay.
                initWindowParams();



                // The shield is built only when the "wearshieldon" pref is true; onDestroy closes
                // it only if it exists.
                if (AppUtils.getBooleanPref(this, "wearshieldon", false)) {
                    shieldView = new LockScreenOverlayView(this);
                }

                LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("LockScreenOverlayService"));




                AppUtils.putBooleanPref(this, "LockScreenOverlayServiceOn", true);
                // started is set before the frame and widget views are built.
                started = true;
                AppUtils.logTagged(tag, "test", "test1");

                frameView = new DarkOverlayView(instance, R.layout.darkframe);

                AppUtils.logTagged(tag, "test", "test2");

                // The widget view starts hidden; a "showWidgetClicked" event makes it visible.
                showOneWidgetView();

                // Sends the message "grid" to LaunchServicesActivity once setup has succeeded.
                AppUtils.sendLocalMessage(context, "LaunchServicesActivity", "Message", "grid");


            }

        } else { AppUtils.logEvent(context,tag, "LockScreenOverlayService", "already started");}

        // EventBus throws if a subscriber registers twice, which is why the registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shieldView != null) {shieldView.close();}
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        started = false;
        AppUtils.putBooleanPref(this, "LockScreenOverlayServiceOn", false);
    }



    /**
     * Does nothing if start() has never set instance.
     */
    public void stopService() {
        if (instance != null) {
            LocalBroadcastManager.getInstance(instance).unregisterReceiver(receiver);

            instance.stopSelf();
        }
    }


    /**
     * Builds a DarkLevelView hidden and keeps it in darkLevelLayer.
     */
    final void showDarkLevelLayer() {
        AppUtils.logTagged(tag, "startsetDarkLevelView", "startsetDarkLevelView");

        darkLevelLayer = new DarkLevelView(instance);
        darkLevelLayer.setVisibility(View.GONE);
    }

    /**
     * Events with another name are ignored. Example: a record named "LockScreenOverlayService"
     * with Message "OverlayActivityOn" builds a dialog overlay from its data. "screenchange" is
     * accepted but does nothing, and unknown types fall through the switch.
     */
    @Subscribe
    public void onEvent(DataRecord message) {

        eventMessage=message;

        AppUtils.logTagged(tag, "onEvent EventBusMessage ", getMessageType());

        if (message.getName().equals("LockScreenOverlayService")) {
            switch (getMessageType()) {

                case "OverlayActivityOn":

              AppUtils.logTagged(tag, "onEvent EventBusMessage2 ", getMessage2());

                    showDialogOverlay(getEventPayload());

                    break;


                case "OverlayActivityOff":

                    hideDialogOverlay();

                    break;


                case "showOverlayDialog":
                    showBubbleOverlay(getEventPayload());
                    break;

                case "showWidgetClicked":
                    showOneWidgetClicked();
                    break;

                case "hideWidgetClicked":
                    hideOneWidgetView();
                    break;

                case "screenchange":



                    break;


            }
        }
    }

    /**
     * Valid only after onEvent has stored a record in eventMessage.
     */
    private String getMessageType() {
        return eventMessage.getValue("Message");
    }

    private String getMessage2() {
        return eventMessage.getValue("Message2");
    }

    private StringListBox getEventPayload() {

        return eventMessage.getData();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

       start();

        AppUtils.logEvent(instance,"LockScreenOverlayService", "LockScreenOverlayService", "onStartCommand");

        return START_STICKY;
    }


    /**
     * Hides the dark level first, then the dialog; each step does nothing if its view was never
     * created.
     */
    final void hideOverlays() {
        hideDarkLevelOverlay();
        hideDialogOverlay();
    }

    private void showOneWidgetView() {


        // instance is passed as the service reference and this as the Context.
        oneWidgetView = new OverlayOneWidgetView(instance , this);


          AppUtils.logBoolean(tag,"setOneWidgetView overlayOneWidgetView == null", oneWidgetView == null);

        oneWidgetView.setVisibility(View.GONE);
    }

    /**
     * Needs oneWidgetView, which start() creates. showWidget runs before the view becomes visible.
     */
    private void showOneWidgetClicked() {
        oneWidgetView.showWidget();
        oneWidgetView.setVisibility(View.VISIBLE);
    }

    /**
     * The null check allows this before start() has built the widget view.
     */
    public void hideOneWidgetView() {
        if (oneWidgetView != null) {
            oneWidgetView.hideWidget();
            oneWidgetView.setVisibility(View.GONE);
        }
    }

    private void createDarkLevelView() {
        AppUtils.logTagged(tag, "startsetDarkLevelView", "startsetDarkLevelView");

        darkLevelView = new FlashLightView(instance);
    }

    /**
     * The first call creates the view. Later calls re-attach the existing one. restoreLevel always runs
     * before it becomes visible.
     */
    final void showDarkLevelOverlay() {

        if (darkLevelView != null) {
            // re-attach the existing view with the current params
            windowManager.removeViewImmediate(darkLevelView);
            windowManager.addView(darkLevelView, layoutParams);
        } else {
            createDarkLevelView();
        }


        AppUtils.onDarkLevelShown(context);

        darkLevelView.restoreLevel();

        darkLevelView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing until the view has been created. saveLevel runs before the view is set to GONE.
     */
    final void hideDarkLevelOverlay() {

        if (darkLevelView != null) {
            darkLevelView.saveLevel();


            AppUtils.onDarkLevelHidden(context);

            darkLevelView.setVisibility(View.GONE);
        }
    }


    /**
     * Removes any previous dialog before building the new one, so at most one dialog overlay is
     * attached. An IllegalArgumentException from the constructor is only printed.
     */
    private void showDialogOverlay(StringListBox pi) {

        try {
            if (dialogOverlay != null) {

                dialogOverlay.removeFromWindow();
            }

            dialogOverlay = new OverlayActivityView(instance, pi);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is kept after removal, so the next showDialogOverlay calls removeFromWindow on
     * it again.
     */
    private void hideDialogOverlay() {

        if (dialogOverlay != null) {
            dialogOverlay.removeFromWindow();
        }
    }


    /**
     * Dismisses the previous bubble first, so at most one bubble is shown at a time.
     */
    private void showBubbleOverlay(StringListBox pi) {

        try {
            if (bubbleOverlay != null) {
                bubbleOverlay.dismiss();
            }

            bubbleOverlay = new OverlayDialogView(instance , this ,pi);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }



    /**
     * Compact screens get a fixed 400 by 400 pixel window; other screens get -1 by -1, which is
     * MATCH_PARENT. The flags keep the window non-focusable and pass touches outside it to the
     * windows behind.
     */
    private void initWindowParams() {

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);



        if (AppUtils.isCompactScreen()) {

            layoutParams = new WindowManager.LayoutParams(
                    400,400,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,

                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);


        } else {

            layoutParams = new WindowManager.LayoutParams(
                    -1,-1,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,

                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSPARENT);

        }
    }

}
