/*
 * Runs the overlay layer as a sticky service. On its first start it builds a pager view, an
 * optional media player view and one hidden SlideItemView per widget group, then listens for
 * SlideMessageReceiver commands on the local "SlideViewService" action. Most state is static
 * (window manager, shared layout params, pager, media player, item views), so the receiver and
 * HideItemTask can reach it without the instance; startSlideView must have run before those static
 * helpers are used. Overlays are shown by re-attaching them to the WindowManager and hidden
 * through setVisibility, and auto-hide timeouts are posted to a Handler.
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
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.LaunchActivity;
import com.ralnerel.swb.smartwearapp.MyApp;

import java.util.ArrayList;

public class SlideViewService3 extends Service {

    /**
     * Log tag shared with SlideMessageReceiver and HideItemTask.
     */
    static String TAG = "SlideViewService";
    /**
     * Guards startSlideView so the overlays are built only once; cleared in onDestroy and when the
     * activity window flag cannot be set.
     */
    @SuppressWarnings("FieldCanBeLocal")
    public static Boolean isRunning = false;
    /**
     * Pager overlay, static so the receiver and the static open and hide helpers can reach it;
     * null until createPagerView runs.
     */
    static SlideItemView pagerView;
    protected static WindowManager windowManager;
    /**
     * One set of layout params shared by every overlay added to the window manager; set by
     * initWindowManager.
     */
    protected static WindowManager.LayoutParams layoutParams;
    /**
     * Set in startSlideView; createPagerView builds its view on it and stopSlideView stops the
     * service through it.
     */
    public static SlideViewService3 instance;
    private static Context appContext;
    /**
     * Null unless preloaded at start or created by openMediaPlayer, so every user checks for null.
     */
    static SlideMusicView mediaPlayerView;
    /**
     * Widget groups kept in the same order as itemViews, so index i of one belongs to index i of
     * the other; removeWidgetGroup depends on this.
     */
    private ArrayList widgetGroups;
    private static ArrayList itemViews;

    /**
     * Foreground state kept by startForegroundNotification and removeForeground.
     */
    protected boolean foregroundStarted = false;
    protected boolean notificationSticky = false;
    protected int notificationId = 0;

    /**
     * Activity taken from LaunchActivity.currentActivity on first start; its window gets the flag
     * set in startSlideView.
     */
    Activity activity;
    private Context context;
    SlideItemView gridAppsView;
    /**
     * Created with the service, registered in startSlideView, and unregistered in stopSlideView
     * and onDestroy.
     */
    private BroadcastReceiver messageReceiver = new SlideMessageReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logWithContext(instance, TAG, "onCreate", "onCreate");
    }

    /**
     * Runs once per service life: isRunning is set only after every view exists and the receiver
     * is registered, so repeat onStartCommand calls do nothing. With no current activity it
     * relaunches LaunchActivity with action "slide" and stops.
     */
    private void startSlideView() {
        AppUtils.logWithContext(instance, TAG, "start", "start");

        if (!isRunning) {
            // instance must be set before createPagerView, which builds the pager on the static
            // instance rather than on this.
            appContext = getApplicationContext();
            context = this;
            instance = this;

            if (LaunchActivity.currentActivity != null) {
                if (activity == null) {
                    activity = (Activity) LaunchActivity.currentActivity;
                }

                /*activate the layer */
                try {

                    activity.getWindow().setFlags(512, 512);

                } catch (NullPointerException e) {
                    AppUtils.logWithContext(instance, TAG, "NullPointerException", "NullPointerException");
                    Log.e(TAG, "error info", e);
                    // On a NullPointerException the start is recorded as failed in
                    // "StartingServiceOk", the running flag stays false and the start is handed
                    // back to LaunchActivity.
                    AppUtils.putBooleanPref(appContext, "StartingServiceOk", Boolean.valueOf(false));
                    isRunning = false;
                    AppUtils.launchWithExtra(appContext, LaunchActivity.class, "action", "slide");
                    stopSlideView();
                    return;

                }
                AppUtils.putBooleanPref(appContext, "newslideappview", Boolean.valueOf(true));

                /*set window manager to attach overlays*/
                initWindowManager();

                /*create the pager view*/
                createPagerView();

                /*preload the media player view if enabled*/
                if (AppUtils.getBooleanSetting("preloadmusicremoteswitch", Boolean.valueOf(false))) {

                    createMediaPlayerView();
                }

				/*create the rest: one view per widget group*/
                createWidgetGroupViews();

                // Register the local broadcast receiver for overlay messages
                LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("SlideViewService"));

                AppUtils.putBooleanPref(appContext, "SlideViewServiceOn", Boolean.valueOf(true));
                isRunning = Boolean.valueOf(true);

                // Sends the "lock" message to LaunchServicesActivity once start-up has completed.
                AppUtils.sendLocalMessage(appContext, "LaunchServicesActivity", "Message", "lock");


            } else {
                AppUtils.launchWithExtra(appContext, LaunchActivity.class, "action", "slide");
                stopSlideView();
            }
        }
    }

    /**
     * Builds a fresh, hidden pager on the static instance without attaching it to the window
     * manager. Called at start and on the "newItemPageSet" command.
     */
    static void createPagerView() {
        pagerView = new SlideItemView(instance);
        pagerView.setPieView("1");
        pagerView.setVisibility(View.GONE);
    }


    /**
     * Creates the media player overlay with its child views, hidden until openMediaPlayer or the
     * "reset" command shows it.
     */
    private void createMediaPlayerView() {
        AppUtils.log(TAG, "setMusicView", "start");
        mediaPlayerView = new SlideMusicView(this);
        mediaPlayerView.buildViews();
        mediaPlayerView.setVisibility(View.GONE);
        AppUtils.log(TAG, "setMusicView", "end");
    }

    /**
     * Reloads the widget groups and starts a new itemViews list, appending one view per group so
     * both lists share indices. A null group list leaves itemViews empty.
     */
    private void createWidgetGroupViews() {
        widgetGroups = AppUtils.getWidgetGroups(appContext, true);
        itemViews = new ArrayList();

        if (widgetGroups != null) {
            for (Object widgetGroup : widgetGroups) {

                PageSet widget = (PageSet) widgetGroup;
                AppUtils.logWithContext(appContext, TAG, "setWidgetGroupsViews", widget.getRef());
                if (widget != null) {
                    createWidgetGroupView(widget);
                }
            }
        }
    }

    /* Rebuilds the view of one widget group, or drops it when it is no longer visible */
    void refreshWidgetGroup(String widgetMetaRef) {
        // Fresh copy of the group; when it cannot be loaded, nothing changes.
        PageSet widgetGroup = AppUtils.getWidgetGroup(appContext, widgetMetaRef, true);
        if (widgetGroup != null) {

            if (!widgetGroup.isVisible()) {
                removeWidgetGroup(widgetMetaRef);
            } else {
                int counter = 0;
                int found = -1;
                for (Object widgetGroup1 : widgetGroups) {
                    PageSet wg = (PageSet) widgetGroup1;
                    if (wg.getRef().equals(widgetMetaRef)) {
                        found = counter;
                    }
                    counter++;
                }
                // Remove then add moves the group and its rebuilt view to the end of both lists;
                // for example, with [A, B, C] and ref B the lists become [A, C, B].
                if (found != -1)
                    removeWidgetGroup(widgetMetaRef);

                addWidgetGroup(widgetGroup);

            }
        }
    }

    private void createWidgetGroupView(PageSet widget) {
        // Each view gets its page set. Widget content is built now only when
        // "preloadwidgetsswitch" is on (default true); otherwise it is left to showItemView, which
        // calls loadViews while viewsLoaded is false.
        SlideItemView newWidgetGroup = new SlideItemView(this);
        newWidgetGroup.setItemPageSet(widget);

        if (AppUtils.getBooleanSetting("preloadwidgetsswitch", Boolean.valueOf(true))) {
            newWidgetGroup.setWidgetGroupView(widget);
        }
        newWidgetGroup.setVisibility(View.GONE);
        itemViews.add(newWidgetGroup);
    }

    private void addWidgetGroup(PageSet widgetGroup) {
        // Appends to both lists together so their indices stay matched.
        widgetGroups.add(widgetGroup);
        createWidgetGroupView(widgetGroup);
    }

    private void removeWidgetGroup(String widgetGroupMetaRef) {
        // Finds the last index whose ref matches, then drops the group and its view at that same
        // index, releasing the view first. An unknown ref changes nothing.
        int counter = 0;
        int found = -1;
        for (Object widgetGroup : widgetGroups) {
            PageSet wg = (PageSet) widgetGroup;
            if (wg.getRef().equals(widgetGroupMetaRef)) {
                found = counter;
            }
            counter++;
        }
        if (found != -1) {
            widgetGroups.remove(found);
            SlideItemView sw = (SlideItemView) itemViews.get(found);
            sw.release();
            itemViews.remove(found);
        }
    }

    /* Closes all ItemViews, called by
     *   SlideMessageReceiver on "close" or "closescreenoff".
     */
    public static void hideAllItems() {
        // itemViews is null before the first start. With MyApp.overlayClosing set, each item goes
        // through hideItem's stay-on and auto-on rules; otherwise every item is hidden at once.
        if (itemViews != null) {
            for (Object itemView : itemViews) {
                SlideItemView sw = (SlideItemView) itemView;

                if (MyApp.overlayClosing) {
                    hideItem(sw);
                } else {
                    hideItemView(sw);
                }
            }
        }
    }

    public static void hideItem(SlideItemView item) {
        AppUtils.logFlag(TAG, "closeSlideAppView item.isshown", item.itemShown);
        // A shown stay-on or auto-on item stays up until its timeout, or stays visible if its
        // timeout is disabled; other shown items hide now. A hidden auto-on item is shown and then
        // scheduled to hide, and a hidden item that is not auto-on is left alone.
        if (item.itemShown) {
            if (item.getItemPageSet().isStayOn()) {

                scheduleAutoHide(item);

            } else {
                if (item.getItemPageSet().isAutoOn()) {
                    scheduleAutoHide(item);
                } else {
                    hideItemView(item);
                }
            }
        } else {
            AppUtils.logFlag(TAG, "closeWidgetViewList item.getItemPageSet().isAutoOn()", item.getItemPageSet().isAutoOn());
            if (item.getItemPageSet().isAutoOn()) {
                showItemView(item);
                scheduleAutoHide(item);
            }
        }
    }

    public static void hideItemView(SlideItemView item) {
        item.setVisibility(false);
    }

    /* Hides the ItemView after its timeout, unless the screen state changed meanwhile */
    private static void scheduleAutoHide(SlideItemView item) {

        // Page sets without an enabled timeout get no task. The timeout is in seconds, so 5
        // becomes a 5000 ms delay, and the screen state captured now is what HideItemTask compares
        // against when it runs.
        if (item.getItemPageSet().isTimeoutEnabled()) {
            int timeOut = item.getItemPageSet().getTimeout();
            String tmpscreenstate = MyApp.previousScreenState;

            AppUtils.log(TAG, "TimeOut offtime", tmpscreenstate);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread where local broadcasts are delivered.
            new Handler().postDelayed(new HideItemTask(tmpscreenstate, item), timeOut * 1000);

        }
    }

    public static void onScreenOff() {
        // Does nothing without a media player. The player stays visible on screen-off only when
        // "ismediaplayeroffenabled" is true, and it is notified of the screen-off in every case.
        if (mediaPlayerView != null) {
            if (!AppUtils.getBooleanPref(appContext, "ismediaplayeroffenabled", Boolean.valueOf(false))) {
                mediaPlayerView.setVisibility(View.GONE);
            }
            mediaPlayerView.onScreenOff();
        }
    }

    public static void showItemView(SlideItemView item) {
        // Views load lazily on first show, after MyApp.setActiveState(AppUtils.activeState); the
        // item is then re-added with the shared layoutParams before it is made visible.
        if (!item.viewsLoaded) {
            MyApp.setActiveState(AppUtils.activeState);
            item.loadViews();
        }
        windowManager.removeViewImmediate(item);
        windowManager.addView(item, layoutParams);
        item.setVisibility(Boolean.valueOf(true));
    }

    public static void openWidgetGroup(String data) {

        AppUtils.logWithContext(appContext, TAG, "openWidgetGroup", data);

        // Every item view with the matching ref is shown; when none matches, the ref is passed to
        // MyApp.advanceWidgetGroup instead.
        Boolean found = Boolean.valueOf(false);

        for (Object itemView1 : itemViews) {

            SlideItemView itemview = (SlideItemView) itemView1;
            if (itemview.getRef().equals(data)) {
                showItemView(itemview);
                found = Boolean.valueOf(true);
            }
        }

        if (!found) {
            MyApp.advanceWidgetGroup(data);
        }
        AppUtils.logFlagWithContext(appContext, TAG, "openWidgetGroup found", found);
    }

    public static void openWidgetPager() {

        AppUtils.log(TAG, "openWidgetPager", "openWidgetPager");

        if (pagerView != null) {
            // If removeViewImmediate throws IllegalArgumentException, as it does for a view that
            // is not attached, the stack trace is printed and addView is skipped.
            try {
                windowManager.removeViewImmediate(pagerView);
                windowManager.addView(pagerView, layoutParams);

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        } else {
            createPagerView();
        }
        pagerView.setVisibility(Boolean.valueOf(true));
        AppUtils.log(TAG, "open", "open");
    }

    public static void hideWidgetPager() {
        if (pagerView != null) {
            pagerView.setVisibility(Boolean.valueOf(false));
        }
    }

    /*will check all the items and the related widgetgroup and match them. One of them will be deleted if they don't match */
        void updateWidgetGroupList(String data) {

        // Each held group is checked against a freshly loaded list. For example, with held [A, B]
        // and loaded [B, C], A is removed and then C is appended, giving [B, C]; removals run
        // first so the add pass compares against the pruned list.
        ArrayList widgetGroupsJson = AppUtils.getWidgetGroups(appContext, true);
        // Missing refs are joined with "::widgetpanel::" and split again before removal, so
        // removeWidgetGroup does not change widgetGroups while the loop below is still iterating
        // it.
        String missingWidgetGroups = "";
        Boolean match = Boolean.valueOf(false);

        for (Object widgetGroup : widgetGroups) {

            PageSet wg = (PageSet) widgetGroup;
            match = Boolean.valueOf(false);
            for (Object aWidgetGroupsJson : widgetGroupsJson) {

                PageSet nwg = (PageSet) aWidgetGroupsJson;

                if (wg.getRef().equals(nwg.getRef()))
                    match = Boolean.valueOf(true);
            }
            if (!match) {
                missingWidgetGroups = AppUtils.appendWithSeparator(missingWidgetGroups, "::widgetpanel::", wg.getRef());
            }
        }

        if (!missingWidgetGroups.equals("")) {
            String[] missingArray = AppUtils.split(missingWidgetGroups, "::widgetpanel::");
            for (String aMissingArray : missingArray) {
                String curref = aMissingArray;
                removeWidgetGroup(curref);
            }
        }

        for (Object aWidgetGroupsJson : widgetGroupsJson) {
            PageSet nwg = (PageSet) aWidgetGroupsJson;

            match = Boolean.valueOf(false);
            for (Object widgetGroup : widgetGroups) {

                PageSet wg = (PageSet) widgetGroup;
                if (nwg.getRef().equals(wg.getRef()))
                    match = Boolean.valueOf(true);

            }
            if (!match) {
                addWidgetGroup(nwg);
            }
        }

    }

    public void openMediaPlayer() {

        AppUtils.log(TAG, "openmediaplayer", "openmediaplayer");

        // Builds the player on first use or otherwise re-attaches it. In both cases it is marked
        // shown, which the "reset" command checks, and made visible, and a "Mediaplayerstarted"
        // event is sent.
        if (mediaPlayerView == null) {
            createMediaPlayerView();
        } else {
            windowManager.removeViewImmediate(mediaPlayerView);
            windowManager.addView(mediaPlayerView, layoutParams);
        }

        mediaPlayerView.setShown(true);
        mediaPlayerView.setVisibility(View.VISIBLE);
        AppUtils.sendEvent(appContext, "Mediaplayerstarted");
    }

    public static void hideMediaPlayer() {
        if (mediaPlayerView != null) {
            mediaPlayerView.setVisibility(View.GONE);
            // Clears the shown mark as well, so a later "reset" does not bring the player back.
            mediaPlayerView.setShown(false);
        }
    }

    @SuppressWarnings("deprecation")
    private void initWindowManager() {

        // All overlays share these params: TYPE_SYSTEM_ALERT windows that take no key focus
        // (FLAG_NOT_FOCUSABLE) and let touches outside them reach the windows behind
        // (FLAG_NOT_TOUCH_MODAL). Small screens get a fixed 320 by 290 size, and others fill the
        // parent.
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        if (AppUtils.isSmallScreen()) {

            layoutParams = new WindowManager.LayoutParams(
                    320, 290,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN,
                    PixelFormat.TRANSPARENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN,
                    PixelFormat.TRANSPARENT);
        }
    }

    public void stopSlideView() {
        // Unregisters the receiver and stops the service through the static instance; with no
        // instance it does nothing.
        if (instance != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
            instance.stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startcount) {

        // Every start request comes here, but startSlideView builds only while isRunning is false.
        startSlideView();

        AppUtils.logWithContext(appContext, TAG, "SlideViewService", "onStartCommand");

        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read, so a restart with a null intent is handled the same way.
        return (START_STICKY);

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other components reach the service through local broadcasts.
        return null;
    }

    public void removeForeground(int id, boolean removeNotification) {
        // The id is not used. The foreground mark is cleared so a later
        // startForegroundNotification can enter the foreground again, and removeNotification goes
        // to stopForeground.
        this.foregroundStarted = false;
        super.stopForeground(removeNotification);
    }

    public void showNotification(int id, boolean sticky) {
        this.startForegroundNotification(id, this.buildNotification(id), sticky);
    }

    public void startForegroundNotification(int id, Notification notification, boolean sticky) {
        // The first call with a non-null notification puts the service in the foreground. Later
        // calls only post the notification when the id is positive and differs from the current
        // one, and a null notification is ignored, so showNotification does nothing while
        // buildNotification returns null.
        if (this.foregroundStarted || notification == null) {
            if (this.notificationId != id && id > 0 && notification != null) {
                this.notificationId = id;
                NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mgr.notify(id, notification);
            }
        } else {
            this.foregroundStarted = true;
            this.notificationId = id;
            this.notificationSticky = sticky;
            super.startForeground(id, notification);
        }

    }

    @SuppressWarnings({"SameReturnValue", "UnusedParameters"})
    protected Notification buildNotification(int id) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*clear the running flag*/
        AppUtils.putBooleanPref(appContext, "SlideViewServiceOn", Boolean.valueOf(false));
        isRunning = false;
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(messageReceiver);

        AppUtils.logWithContext(appContext, TAG, "SlideViewService", "onDestroy");
    }

}
