/*
 * Application-wide hub for both a phone app and its companion watch app, holding most of its
 * shared state in static fields reached through static methods. On startup it wires itself in as
 * the listener for text-to-speech, sensors, the location client and local broadcasts. On the watch
 * it then runs a first-run handshake or restores saved state and shows the home screen; on the
 * phone it starts services after a short delay. Beyond startup it tracks which overlay "activity"
 * is open, keeps the watch screen awake for a set time, and runs timers whose state is kept in a
 * key/value box saved as JSON. It also caches scaled icon bitmaps, reassembles multi-part
 * messages, keeps notification bundles for replies, and builds the phone's status notification
 * from watch state.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.speech.tts.TextToSpeech;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.wearable.Wearable;
import com.ralnerel.swb.link.Overlay.AppGridService;
import com.ralnerel.swb.link.Overlay.DarkOverlayView;
import com.ralnerel.swb.link.Overlay.SlideViewService3;
import com.ralnerel.swb.link.Overlay.WidgetsService;
import com.ralnerel.swb.link.Receivers.AlarmReceiver;
import com.ralnerel.swb.link.Receivers.SendMessageService;
import com.ralnerel.swb.link.brightness.SetBrightnessDialog;
import com.ralnerel.swb.link.brightness.WatchControlDialog;
import com.ralnerel.swb.link.items.BatteryEstimator;
import com.ralnerel.swb.link.items.BigMessage;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.NotificationBundle;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.link.notifications.WearNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Also serves as its own SensorEventListener, TextToSpeech.OnInitListener, GoogleApiClient
 * callback and LocationListener, so one instance receives every callback. The static copies of
 * "this" set in onCreate let static methods hand it to those APIs.
 */
public class MyApp extends Application implements SensorEventListener,
        TextToSpeech.OnInitListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Created lazily by startCounting and shared by startCounting and stopCounting, so
     * stopCounting can remove the same timerTick it posted.
     */
    static Handler timerHandler;
    public static WatchControlDialog actionDialog;
    public static SetBrightnessDialog itemDialog;
    public static Context appInstance;
    public static Activity currentActivity;
    public static Context appContext;
    static String logTag = "MyApp";
    /**
     * Screen-on timeout picked by startActivityFromBox for the activity being opened. The value -2
     * (media player) makes applyActivityState skip keepScreenOn, and -1 (overlay activity) is
     * treated by keepScreenOn as unlimited.
     */
    static int overlayType;
    static int activeState;
    static TextToSpeech textToSpeech;
    static TextToSpeech.OnInitListener ttsInitListener;
    static SensorEventListener sensorListener;
    static SensorManager sensorManager;
    static Sensor heartSensor;
    static MediaPlayer mediaPlayer;
    /**
     * Extra data for the next "OverlayActivity" start. startActivityFromBox reads it, so it has to
     * be assigned before openActivityNamed runs.
     */
    static StringListBox overlayBox;
    public static BatteryEstimator watchInfo;
    static PowerManager powerManager;
    /**
     * Single screen wake lock, created once by initWakeLock and acquired or released by the
     * stay-on methods.
     */
    static PowerManager.WakeLock wakeLock;
    static GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    static GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    static GoogleApiClient apiClient;
    /**
     * True while a stay-on period has been started by scheduleStayOn, reset by stayOnOff.
     */
    static Boolean stayOnActive = false;
    static Boolean musicShown = false;
    static String currentOverlayName = "";
    /**
     * Messages split into parts and sent or received piece by piece, looked up by id through
     * findBigMessage.
     */
    static List bigMessages = new ArrayList();
    static String pendingMessage = "";
    static String title;
    static String subtitle;
    /**
     * Parallel lists: the bitmap at index i belongs to the key at index i. getWidgetBitmap and
     * getWidgetBitmapSized both use this pair, so whichever of them loads a key first decides the
     * size that stays cached.
     */
    static List widgetBitmaps = new ArrayList();
    static List widgetBitmapKeys = new ArrayList();
    /**
     * Parallel cache of app icons keyed by AppUtils.makeKey(package, name), filled by
     * getAppWidgetBitmap.
     */
    static List appWidgetBitmaps = new ArrayList();
    static List appWidgetBitmapKeys = new ArrayList();
    /**
     * Parallel cache of panel icons keyed by their id, filled by getPanelBitmap.
     */
    static List panelBitmaps = new ArrayList();
    static List panelBitmapKeys = new ArrayList();
    static List itemList = new ArrayList();
    /**
     * NotificationBundle entries kept for reply-to-notification. addBundle replaces the entry for
     * an app, and the list is sent to the other device as "::itembundle::"-joined JSON.
     */
    static List itemBundles = new ArrayList();
    static Boolean firstRunFlag = false;
    static Boolean started = false;
    /**
     * The open overlay activity as a box whose value 0 is the kind and value 1 its argument. An
     * empty box means nothing specific is open, and closeCurrentActivity then closes everything.
     */
    static StringListBox currentActivityBox = new StringListBox();
    static StringListBox previousActivityBox = new StringListBox();
    /**
     * Start-up stage counter reset to 0 by onPostStart and moved forward by advanceStartStep.
     */
    static int startStep = 0;
    /**
     * Counts calls to advanceWidgetGroup for widgetGroupName. It is reset to 0 each time a widget
     * group is opened.
     */
    static int widgetGroupStep = 0;
    static String widgetGroupName = "";
    /**
     * When false, the bitmap getters load and scale on every call instead of using the parallel
     * caches.
     */
    static Boolean cacheEnabled = true;
    /**
     * Time stamp of the last activity start. closeCurrentActivity ignores close requests less than
     * 1500 ms after it, and its initial value "0" lets the first close through.
     */
    static String lastActivityTime = "0";
    /**
     * Live timer state, keyed by each item's ref plus a suffix: "starttime", "startval",
     * "hasstarted", "isrunning", "isshown" and "Updatedtime". saveTimerState saves it as JSON
     * under "TimerStringBox".
     */
    static StringListBox timerBox = new StringListBox();
    /**
     * Timer state read back from "TimerStringBox" at watch start-up. checkTimersRunning copies
     * started timers from it into timerBox.
     */
    static StringListBox timerSnapshot = new StringListBox();
    static List timerItems = new ArrayList();
    static Boolean timerRunning = false;
    /**
     * Shortest refresh interval among the shown running timers. updateRefreshRate sets it, using
     * 10000000 as the value for "no timer needs refreshing".
     */
    static int refreshRate = 1000;
    /**
     * While set, closeCurrentActivity hides the context menu instead of closing the current
     * activity.
     */
    static Boolean contextMenuOn = false;
    static Boolean contextActivityOn = false;
    /**
     * Chosen by openContextActivity. When true, closeContextActivity restarts currentActivityBox
     * after the context activity closes.
     */
    static Boolean reopenAfterContext = false;
    static String lastStayOnValue = "0";
    /**
     * Time of the last notification refresh, compared with AppUtils.notifUpdateInterval by
     * checkNotifUpdate.
     */
    static Long lastNotifUpdate = 0l;
    static Long lastPressTime = 0l;
    static Long spareTime = 0l;
    static Long spareTime2 = 0l;
    /**
     * Number of screen-on events in a row, each less than 3000 ms after the previous one, counted
     * by onePress.
     */
    static int pressCount = 0;
    static Boolean heartRateListening = false;
    public static List bitmapLoaders = new ArrayList();
    public static List pendingNotifs = new ArrayList();
    public static List menuItems = new ArrayList();
    /**
     * Features already announced from the watch, so enableFeature sends each name at most once per
     * process.
     */
    public static List enabledFeatures = new ArrayList();
    static ItemIcon currentMenuItem;
    static Location lastLocation;
    /**
     * Runnable posted on timerHandler by startCounting and removed by stopCounting. Both use this
     * single instance, so removal matches what was posted.
     */
    static private Runnable timerTick = new RefreshTimerRunnable();
    static Uri[] iconUris;
    static Boolean overlayOpened;
    public static Boolean screenOn = true;
    public static Boolean notifInfoUpdate = true;
    public static String preferredApp = "";
    public static Bitmap notificationBitmap = null;
    public static Boolean overlayClosing = false;
    public static String previousScreenState = "";
    public static String currentScreenState = "";
    public static String currentOverlayText = "";
    float currentLux;
    Location currentLocation;
    LocationRequest locationRequest;
    String pendingKey = "";
    private long lastPingTime = 0;
    long lastCheckTime = 0;
    long lastSyncTime = 0;
    long lastSaveTime = 0;
    long lastUpdateTime = 0;
    /**
     * Registered in onCreate through LocalBroadcastManager for the "MyApp" action.
     */
    private BroadcastReceiver messageReceiver = new MessageReceiver3(this);
    /**
     * Created on first use by setOnetimeTimer or cancelOnetimeTimer and then reused for scheduling
     * and cancelling timer alarms.
     */
    private static AlarmReceiver oneTimeTimerReceiver;

    /**
     * MultiDex.install has to run in attachBaseContext, before onCreate, so that classes from the
     * secondary dex files can be loaded from then on.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Entry point for both devices. The static context and listener fields are assigned first
     * because the static helpers called next, and callbacks that arrive later, read them. The
     * receiver for local "MyApp" broadcasts is registered last, after either branch.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        appInstance = this;
        sensorListener = this;
        // Clears the stored "LaunchServicesRunning" flag at each process start.
        AppUtils.writeBool("LaunchServicesRunning", false);
        AppUtils.startTiming("startduration");
        connectionCallbacks = this;
        connectionFailedListener = this;
        AppUtils.logWithContext(appContext, logTag, "onCreate", "onCreate");

        AppUtils.logBoolWithContext(appContext, logTag, "H.isWear(context)", AppUtils.isWear(appContext));

        // Starts SendMessageService only when the running-service check reports it is not running,
        // so a restart of the app does not start it twice.
        if (!Boolean.valueOf(AppUtils.isServiceRunning(appContext, SendMessageService.class))) {
            Intent i = new Intent(this, SendMessageService.class);
            startService(i);
        }
        AppUtils.initialize();
        ttsInitListener = this;
        // Creating the engine starts asynchronous set-up. The language is set later in onInit, so
        // speak can be called before initialisation completes.
        textToSpeech = new TextToSpeech(appContext, ttsInitListener);
        // On the watch, "firststartdone" chooses between the first-run handshake and a normal
        // start: restore the saved timer box, show the home screen, open LaunchActivity and
        // register the sensors.
        if (AppUtils.isWear(appContext)) {
            ttsInitListener = this;
            AppUtils.initWear(appContext);
            AppUtils.logBool(logTag, "firststartdone", AppUtils.readBool("firststartdone", false));
            initWakeLock();
            AppUtils.startWearServices();
            if (!AppUtils.readBool("firststartdone", false)) {
                handleFirstRun();
            } else {
                manageStayOn();
                // The snapshot is only read here. checkTimersRunning, called from onPostStart,
                // copies started timers from it into timerBox.
                timerSnapshot = new StringListBox(AppUtils.readString("TimerStringBox"));
                AppUtils.showHomeScreen(appContext);
                AppUtils.launchActivity(appContext, LaunchActivity.class);
                registerSensors();
            }
        } else {
            // On the phone, StartServicesRunnable runs 3000 ms later on the main thread's handler.
            Handler handler = new Handler();
            handler.postDelayed(new StartServicesRunnable(this), 3000);
        }
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver, new IntentFilter("MyApp"));
    }

    /**
     * Watch-only first-run handshake, advanced by the stored flags. The first call sets
     * "firstlaunchstarted", sends "WearInstalled" and asks for the remote app list. Later calls
     * ask for the list again until "FirstRemoteAllAppReceived" is set, and then move on to
     * handleSecondRun. On the phone it does nothing.
     */
    public static void handleFirstRun() {
        AppUtils.log(logTag, "FirstRun", "FirstRun");
        AppUtils.logBool(logTag, "H.rb(\"FirstRemoteAllAppReceived\",false)", AppUtils.readBool("FirstRemoteAllAppReceived", false));
        AppUtils.logBool(logTag, "H.rb(\"firstlaunchstarted\",false)", AppUtils.readBool("firstlaunchstarted", false));
        if (AppUtils.isWatch()) {
            if (!AppUtils.readBool("firstlaunchstarted", false)) {
                AppUtils.writeBool("firstlaunchstarted", true);
                AppUtils.logWithContext(appContext, logTag, "!!!!!!!!!!!!!!!!!!!! FirstRun !!!!!!!!!!!!!!",
                        "!!!!!!!!!!!!!!!!!!!! FirstRun !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                AppUtils.sendMessage("WearInstalled");
                AppUtils.requestRemoteApps(appContext);
            } else {
                if (!AppUtils.readBool("FirstRemoteAllAppReceived", false)) {
                    AppUtils.requestRemoteApps(appContext);
                } else {
                    handleSecondRun();
                }
            }
        }
    }

    /**
     * Marks "SecondRunStarted" and posts SecondRunRunnable 3000 ms later. new Handler() binds to
     * the calling thread's Looper, so this must be called on a thread that has one, such as the
     * main thread.
     */
    public static void handleSecondRun() {
        AppUtils.log(logTag, "SecondRun", "SecondRun");
        AppUtils.writeBool("SecondRunStarted", true);
        Handler handler = new Handler();
        handler.postDelayed(new SecondRunRunnable(), 3000);
    }

    public static void disableFeaturesTask() {
        disableFeatures();
    }

    /**
     * Watch side, on the phone's "StartWear": opens the watch entry activity, which sets
     * "stopstarwear" so that later requests stop here.
     */
    public static void startWear() {
        Intent intent = new Intent(appContext, WearActivity2.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * The watch has taken the initial data. PageSet.save sends nothing until this flag is set.
     */
    public static void onInitDataSentToWear() {
        AppUtils.writeBool("sendInitDatatoWeardone", true);
    }

    /**
     * Watch-only work done once start-up has finished: resets the start steps, refreshes widgets,
     * refreshes the app list if "mustupdateapplist" is set, resumes saved timers, creates watch
     * info and tells the phone whether a speaker is supported. On both devices it logs the total
     * start time, in seconds.
     */
    public static void onPostStart() {
        AppUtils.log(logTag, "postStart", "start");
        if (AppUtils.isWatch()) {
            started = true;
            startStep = 0;
            advanceStartStep();
            AppUtils.updateWidgets();
            // The flag is cleared only after updateAppList returns, so if that call throws, the
            // refresh is retried on the next start.
            if (AppUtils.readBool("mustupdateapplist", false)) {
                AppUtils.updateAppList(appContext);
                AppUtils.writeBool("mustupdateapplist", false);
            }
            // Must come after the saved snapshot was loaded in onCreate, because it copies started
            // timers from timerSnapshot into timerBox.
            checkTimersRunning();
            initWatchInfo();
            AppUtils.logFloat(logTag, "getBatteryTempC", AppUtils.getBatteryTempC(appContext));
            AppUtils.sendKeyValue("isSpeakerSupported", AppUtils.isSpeakerSupported() ? "1" : "0");
        }
        AppUtils.log(logTag, "postStart", "end");
        AppUtils.logLong(logTag, "startduration", AppUtils.getElapsed(appContext, "startduration") / 1000);
    }

    /**
     * Only step 0 is handled: it moves startStep to 1. Any other value leaves startStep unchanged.
     */
    public static void advanceStartStep() {
        switch (startStep) {
            case 0:
                startStep++;
                break;
        }

    }

    public static Boolean getStarted() {
        return started;
    }

    /**
     * The slide views record here the state they load in (AppUtils.activeState).
     */
    public static void setActiveState(int state) {
        activeState = state;
    }

    /**
     * Turns off all three feature flags that enableFeature can turn on by name on the phone.
     */
    public static void disableFeatures() {
        AppUtils.log(logTag, "disablefeatures", "disablefeatures");
        AppUtils.writeBool("replytonotifenabled", false);
        AppUtils.writeBool("mediaplayerenabled", false);
        AppUtils.writeBool("harmonyenabled", false);
    }

    /**
     * On the watch it records the feature and forwards it as an "enablefeature" key/value, once
     * per name. On the phone it sets the stored flag that matches a known name. For example,
     * "mediaplayer" sets "mediaplayerenabled", and an unknown name is ignored.
     */
    public static void enableFeature(String feature) {
        AppUtils.log(logTag, "enablefeature feature", feature);
        if (AppUtils.isWatch()) {
            if (!enabledFeatures.contains(feature)) {
                enabledFeatures.add(feature);
                AppUtils.sendKeyValue("enablefeature", feature);
            }
        } else {
            switch (feature) {
                case "replytonotif":
                    AppUtils.writeBool("replytonotifenabled", true);
                    break;
                case "mediaplayer":
                    AppUtils.writeBool("mediaplayerenabled", true);
                    break;
                case "harmony":
                    AppUtils.writeBool("harmonyenabled", true);
                    break;
            }

        }
    }

    /**
     * Records when the screen came on and clears the screen-off stamp. On the phone, if
     * "notifinfoenabledswitch" is on (its default is true), it asks for a fresh watch state. On
     * the watch it counts presses, restarts the stay-on timeout and tells the dark view and
     * widgets that the screen is on.
     */
    public static void onScreenOn() {
        AppUtils.log(logTag, "ScreenOn", "ScreenOn");
        previousScreenState = "";
        currentScreenState = AppUtils.nowString();
        screenOn = true;
        if (AppUtils.isPhone()) {
            if (AppUtils.readBool("notifinfoenabledswitch", true)) {
                checkNotifUpdate();
            }
        } else {
            // onePress has to see every screen-on event, because the quick-action gesture depends
            // on the time between consecutive ones.
            onePress();
            manageStayOn();
            AppUtils.broadcast(appContext, "DarkAppView", "screenon");
            WidgetsService.onScreenOn();
        }
    }

    /**
     * Mirrors onScreenOn with the stamps swapped. On the watch it closes whatever is open and
     * tells the overlay services to refresh.
     */
    public static void onScreenOff() {
        AppUtils.log(logTag, "ScreenOff", "ScreenOff");
        previousScreenState = AppUtils.nowString();
        currentScreenState = "";
        screenOn = false;
        if (AppUtils.isPhone()) {
            if (AppUtils.readBool("notifinfoenabledswitch", true)) {
                checkNotifUpdate();
            }
        } else {
            // overlayClosing is true only while this close sequence runs, so code reached from
            // these calls can tell that closing was caused by the screen going off.
            overlayClosing = true;
            // Subject to the 1500 ms guard in closeCurrentActivity, so an activity opened just
            // before the screen went off is not closed here.
            closeCurrentActivity();
            if (AppUtils.isServiceRunning(appContext, SlideViewService3.class)) {
                SlideViewService3.onScreenOff();
            }
            AppUtils.broadcastExtra(appContext, "LockScreenOverlayService", "Message", "refresh");
            AppUtils.broadcast(appContext, "DarkAppView", "screenoff");
            overlayClosing = false;
        }
    }

    /**
     * Acts only for the group last opened. The first call after opening moves widgetGroupStep from
     * 0 to 1, the second shows the home screen, and later calls do nothing until the group is
     * opened again.
     */
    public static void advanceWidgetGroup(String groupName) {
        if (widgetGroupName.equals(groupName)) {
            switch (widgetGroupStep) {
                case 0:
                    widgetGroupStep++;
                    break;
                case 1:
                    AppUtils.showHomeScreen(appContext);
                    break;
            }
        }
    }

    /**
     * Forwards the box to LockScreenOverlayService under the "showOverlayDialog" command.
     */
    public static void showOverlayDialog(StringListBox box) {
        AppUtils.sendBox("LockScreenOverlayService", "showOverlayDialog", box);
    }

    /**
     * Remembers the name so hideOverlayActivity knows what to turn off. "Flashlight" is sent as a
     * plain broadcast; any other name goes out with its box as "OverlayActivityOn".
     */
    public static void showOverlayActivity(String name, StringListBox box) {
        AppUtils.log(logTag, "showOverlayActivity name", name);
        currentOverlayName = name;
        switch (name) {
            case "Flashlight":
                AppUtils.broadcast(appContext, "LockScreenOverlayService", "FlashlightOn");
                break;
            default:
                AppUtils.sendNamedBox("LockScreenOverlayService", "OverlayActivityOn", name, box);
                break;
        }
    }

    /**
     * Uses the name stored by showOverlayActivity to choose the matching "off" message, then
     * clears the name so a second call sends the generic "OverlayActivityOff".
     */
    public static void hideOverlayActivity() {
        currentOverlayText = "";
        switch (currentOverlayName) {
            case "Flashlight":
                AppUtils.broadcast(appContext, "LockScreenOverlayService", "FlashlightOff");
                break;
            default:
                AppUtils.sendCommand("LockScreenOverlayService", "OverlayActivityOff");
                break;
        }
        currentOverlayName = "";
    }

    /**
     * Uses an empty box as the overlay data. It is set before opening because startActivityFromBox
     * reads overlayBox.
     */
    public static void openOverlayActivity(String name) {
        overlayBox = new StringListBox();
        openActivityNamed("OverlayActivity", name);
    }

    /**
     * Same as openOverlayActivity, but passes the given box through overlayBox to
     * showOverlayActivity.
     */
    public static void openOverlayActivityWith(String name, StringListBox box) {
        overlayBox = box;
        openActivityNamed("OverlayActivity", name);
    }

    /**
     * Builds a box from the values, for example ("widgetgroup", "g1"), where value 0 is the
     * activity kind and value 1 its argument.
     */
    public static void openActivityNamed(String... activityName) {
        openActivityBox(new StringListBox(activityName));
    }

    /**
     * Shifts the current box to previous and stores the new one as current before comparing them.
     * When the new box matches the previous one, it is started. Otherwise closeCurrentActivity
     * runs with the new box already set as current.
     */
    public static void openActivityBox(StringListBox box) {
        AppUtils.log(logTag, "openActivity", box.getValue(0));
        previousActivityBox = currentActivityBox;
        currentActivityBox = box;
        if (currentActivityBox.matches(previousActivityBox)) {
            startActivityFromBox(currentActivityBox);
        } else {
            closeCurrentActivity();
        }
    }

    /**
     * Opens one kind of overlay by the box's value 0 and sets the screen-on timeout for it. An
     * empty box does nothing. After any non-empty box, including an unknown kind, AppInitRunnable
     * is posted 1000 ms later.
     */
    private static void startActivityFromBox(StringListBox box) {
        if (box.size2() > 0) {
            // This stamp starts the 1500 ms window in which closeCurrentActivity ignores close
            // requests.
            lastActivityTime = AppUtils.nowString();
            overlayOpened = false;
            // Each case below may replace the default timeout, for example with extendedTimeout
            // for web pages and messaging, -2 for the media player and -1 for overlay activities.
            overlayType = AppUtils.defaultTimeout;
            switch (box.getValue(0)) {
                case "widgetpanel":
                    AppUtils.openWidgetPanel(appContext);
                    overlayOpened = true;
                    break;
                case "widgetgroup":
                    widgetGroupStep = 0;
                    widgetGroupName = box.getValue(1);
                    AppUtils.openWidgetGroup(appContext, box.getValue(1));
                    overlayOpened = true;
                    break;
                case "mediaplayer":
                    AppUtils.openMediaPlayer(appContext);
                    // -2 makes applyActivityState skip keepScreenOn for the media player.
                    overlayType = -2;
                    break;
                case "touchareawidgets":
                    AppUtils.openTouchAreaWidgets(appContext, box.getValue(1));
                    overlayOpened = true;
                    break;
                case "gridview":
                    AppGridService.showGrid(box.getValue(1));
                    break;
                case "ShowWebPageBigView":
                    AppUtils.launchActivity(appContext, ShowWebPageBigView.class);
                    overlayType = AppUtils.extendedTimeout;
                    break;
                case "startMessaging":
                    AppUtils.broadcastExtras(appContext, "WidgetsService", "Message", "startMessaging", "data", box.getValue(1));
                    overlayType = AppUtils.extendedTimeout;
                    break;
                case "startCustomWebPage":
                    AppUtils.broadcastExtra(appContext, "WidgetsService", "Message", "startCustomWebPage");
                    overlayType = AppUtils.extendedTimeout;
                    break;
                case "OverlayActivity":
                    showOverlayActivity(box.getValue(1), overlayBox);
                    // -1 is passed on to keepScreenOn as the unlimited timeout.
                    overlayType = -1;
                    break;
            }
            // The handler binds to the calling thread's Looper, so this must run on a thread that
            // has one.
            Handler handler = new Handler();
            handler.postDelayed(new AppInitRunnable(), 1000);
        }
    }

    /**
     * Applies what startActivityFromBox chose: the screen timeout, unless it is -2; a widget
     * refresh if a widget overlay was opened; and the dark overlay level when the dark overlay is
     * active and "ultradarkswsswitch" (default true) is on.
     */
    public static void applyActivityState() {
        if (overlayType != -2) {
            keepScreenOn(overlayType);
        }
        if (overlayOpened) {
            AppUtils.updateWidgets();
        }
        // Uses the non-short-circuit &, so the stored switch is read even when the overlay is not
        // activated.
        if (DarkOverlayView.activated & AppUtils.readContextBool(appContext, "ultradarkswsswitch", true)) {
            DarkOverlayView.applySwsLevel();
        }
    }

    /**
     * Closes what is open and then re-applies the user's stay-on setting.
     */
    public static void closeAndStayOn() {
        closeCurrentActivity();
        manageStayOn();
    }

    /**
     * Chooses what to close by priority: the context menu first, then a context activity, then the
     * current activity, and finally everything. Requests within 1500 ms of the last activity start
     * are ignored and only logged.
     */
    public static void closeCurrentActivity() {
        currentOverlayText = "";
        // Example: an activity started at t and a close request at t+1000 ms is ignored; a request
        // at t+2000 ms is handled.
        if (AppUtils.millisSince(lastActivityTime) > 1500) {
            AppUtils.logBool(logTag, "closeCurrentActivity isContextMenuOn", contextMenuOn);
            AppUtils.logBool(logTag, "closeCurrentActivity isContextActivityOn", contextActivityOn);
            AppUtils.logBox(logTag, "closeCurrentActivity currentActivity", currentActivityBox);
            if (contextMenuOn) {
                hideContextMenu();
            } else if (contextActivityOn) {
                closeContextActivity();
            } else {
                // After the named activity is closed, both boxes are emptied, so the next
                // openActivityBox compares against an empty previous box.
                if (!currentActivityBox.isEmpty()) {
                    closeActivityBox(currentActivityBox);
                    currentActivityBox = new StringListBox();
                    previousActivityBox = new StringListBox();
                } else {
                    closeAll();
                }
            }
        } else {
            AppUtils.log(logTag, "closeCurrentActivity toosoon", "toosoon");
        }
    }

    /**
     * Hides every kind of overlay and sends close messages to the web page view, the widgets
     * keyboard and the lock-screen service, whatever is currently open.
     */
    public static void closeAll() {
        AppUtils.log(logTag, "closeall", "closeall");
        SlideViewService3.hideWidgetPager();
        SlideViewService3.hideAllItems();
        WidgetsService.closeAllGroups();
        SlideViewService3.hideMediaPlayer();
        com.ralnerel.swb.link.Overlay.TouchAreaService.hideWidgets();
        AppGridService.hideGrid();
        AppUtils.closeOverlays();
        AppUtils.broadcastExtra(appContext, "ShowWebPageBigView", "Message", "close");
        AppUtils.broadcast(appContext, "WidgetsService", "closekb");
        AppUtils.broadcast(appContext, "LockScreenOverlayService", "closeall");
    }

    /**
     * Closes only the overlay named by the box's value 0. This is the counterpart of
     * startActivityFromBox's cases; an empty box or unknown kind does nothing. It does not clear
     * currentActivityBox.
     */
    public static void closeActivityBox(StringListBox box) {
        if (box.size2() > 0) {
            AppUtils.log(logTag, "closeActivity", box.getValue(0));
            switch (box.getValue(0)) {
                case "widgetpanel":
                    SlideViewService3.hideWidgetPager();
                    break;
                case "widgetgroup":
                    SlideViewService3.hideAllItems();
                    WidgetsService.closeGroups();
                    break;
                case "mediaplayer":
                    SlideViewService3.hideMediaPlayer();
                    break;
                case "touchareawidgets":
                    com.ralnerel.swb.link.Overlay.TouchAreaService.hideWidgets();
                    break;
                case "gridview":
                    AppGridService.hideGrid();
                    break;
                case "ShowWebPageBigView":
                    AppUtils.broadcastExtra(appContext, "ShowWebPageBigView", "Message", "close");
                    break;
                case "startMessaging":
                    AppUtils.broadcast(appContext, "WidgetsService", "closekb");
                    break;
                case "startCustomWebPage":
                    AppUtils.broadcast(appContext, "WidgetsService", "closekb");
                    break;
                case "OverlayActivity":
                    hideOverlayActivity();
                    break;
            }
        }
    }

    /**
     * Hides the current activity but keeps currentActivityBox, so it can be restarted later.
     */
    public static void closeCurrent() {
        closeActivityBox(currentActivityBox);
    }

    public static void closeActivityNamed(String... activityName) {
        closeActivityBox(new StringListBox(activityName));
    }

    /**
     * The current activity is hidden but stays recorded in currentActivityBox. The grid then shows
     * the menu for the item, and the flag makes the next closeCurrentActivity hide this menu
     * first.
     */
    public static void showContextMenuItem(ItemIcon item) {
        AppUtils.log(logTag, "showContextMenu", "showContextMenu");
        closeActivityBox(currentActivityBox);
        setCurrentMenuItem(item);
        AppGridService.showGrid("ItemIcon");
        contextMenuOn = true;
    }

    /**
     * Clears the flag before hiding the grid, so the next closeCurrentActivity goes back to
     * closing the current activity.
     */
    public static void hideContextMenu() {
        AppUtils.log(logTag, "hideContextMenu", "hideContextMenu");
        contextMenuOn = false;
        AppGridService.hideGrid();
    }

    /**
     * Shows a named overlay on top of the current activity without changing currentActivityBox.
     * The reopen flag decides whether closeContextActivity restarts that activity afterwards.
     */
    public static void openContextActivity(String name, StringListBox box, Boolean reopen) {
        AppUtils.log(logTag, "openContextActivity name", name);
        contextActivityOn = true;
        showOverlayActivity(name, box);
        reopenAfterContext = reopen;
    }

    public static void openContextActivityNoBox(String name, Boolean reopen) {
        openContextActivity(name, new StringListBox(), reopen);
    }

    /**
     * Called through closeCurrentActivity while contextActivityOn is set. It hides the overlay,
     * clears the flag and, if asked, reopens the activity that was underneath.
     */
    public static void closeContextActivity() {
        AppUtils.log(logTag, "closeContextActivity", "closeContextActivity");
        hideOverlayActivity();
        contextActivityOn = false;
        if (reopenAfterContext) {
            reopenAfterContextMenu();
        }
    }

    /**
     * Starts currentActivityBox again directly, bypassing the match check in openActivityBox.
     */
    public static void reopenAfterContextMenu() {
        AppUtils.logBox(logTag, "openActivityafterContex currentActivity", currentActivityBox);
        startActivityFromBox(currentActivityBox);
    }

    /**
     * Loaded once and then reused for the rest of the process.
     */
    public static Uri[] getIconUris() {
        if (iconUris == null) {
            iconUris = AppUtils.getIconUris();
        }
        return iconUris;
    }

    /**
     * No bounds check is done; an index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static Uri getIconUri(int i) {
        return getIconUris()[i];
    }

    /**
     * QUEUE_FLUSH drops any speech still queued or playing before this text is spoken.
     */
    public static void speak(String msg) {
        textToSpeech.speak(msg, TextToSpeech.QUEUE_FLUSH, null, null);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {

            //setting the language to france
            int result = textToSpeech.setLanguage(Locale.FRANCE);

            //checking if the specified language is not supported
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                //showing error message if this happened
                Log.e("TTS", "This Language is not supported");
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    /**
     * A fresh MediaPlayer is built for every call: the previous one is stopped if playing, then
     * released. The asset is read as a file descriptor range so that it plays directly from the
     * APK. Any failure, such as a missing asset name, is caught and printed, and nothing plays.
     */
    public static void playAssetSound(String asset) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            // The descriptor can be closed once setDataSource has taken its range.
            AssetFileDescriptor afd = appContext.getAssets().openFd(asset);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.setVolume(1f, 1f);
            mediaPlayer.setLooping(false);
            mediaPlayer.start();

        } catch (Exception e) {
            // Failures are only printed; the player created above is kept for the next call to
            // release.
            e.printStackTrace();
        }
    }

    public static void doNothing() {

    }

    /**
     * Stores the reference that isAppVisible checks.
     */
    public static void setCurrentActivity(Activity activity) {
        MyApp.currentActivity = activity;
    }

    /**
     * True while the last activity that registered itself is still open.
     */
    public static Boolean isAppVisible() {
        return currentActivity != null && !currentActivity.isFinishing();
    }

    /**
     * Joins every bundle's JSON with "::itembundle::"; an empty list gives "".
     */
    public static String getBundleListString() {
        String data = "";
        for (NotificationBundle item : (List<NotificationBundle>) itemBundles) {
            AppUtils.log(logTag, "getBundleList ,el.getData()", item.toJsonString());
            data = AppUtils.joinWithSeparator(data, "::itembundle::", item.toJsonString());
        }
        return data;
    }

    /**
     * Keeps at most one bundle per app. The outgoing string is built from the other apps' bundles
     * plus the new one, and the full list is sent on the "NewItemBundleList/" path. Only the last
     * index with a matching app is removed from the list before the new bundle is appended.
     */
    public static void addBundle(String app, String contact, String message, Bundle bundle) {
        AppUtils.logWithContext(appContext, logTag, "addBundle", app + contact);
        int i2 = 0;
        int j2 = -1;
        String data = "";
        for (NotificationBundle item : (List<NotificationBundle>) itemBundles) {
            if (item.isApp(app)) {
                j2 = i2;
            } else {
                data = AppUtils.joinWithSeparator(data, "::itembundle::", item.toJsonString());
            }
            i2++;
        }

        // j2 stays -1 when no bundle for this app exists, and then nothing is removed.
        if (j2 != -1) {
            itemBundles.remove(j2);
        }

        NotificationBundle item2 = new NotificationBundle(app, contact, message, bundle);
        data = AppUtils.joinWithSeparator(data, "::itembundle::", item2.toJsonString());
        itemBundles.add(item2);
        AppUtils.log(logTag, "addBundle listdata", data);
        // Example: with a stored bundle for app A and a new one for app B, the path is
        // "NewItemBundleList/" followed by A's JSON, "::itembundle::" and B's JSON.
        AppUtils.sendMessagePath(appContext, "NewItemBundleList/" + data);
    }

    /**
     * Scans the whole list and keeps the index of the last bundle that matches, returning that
     * bundle or null when none matches.
     */
    public static NotificationBundle findBundle(NotificationBundle bundle) {
        int i2 = 0;
        int j2 = -1;
        for (NotificationBundle el : (List<NotificationBundle>) itemBundles) {
            AppUtils.logWithContext(appContext, logTag, " el.getapp()", el.getApp());
            AppUtils.logWithContext(appContext, logTag, " el.getapp()", el.getContact());


            if (el.matches(bundle)) {
                j2 = i2;
            }
            i2++;
        }
        AppUtils.logInt(logTag, "i", i2);

        NotificationBundle item2 = j2 != -1 ? (NotificationBundle) itemBundles.get(j2) : null;
        return item2;
    }

    /**
     * A reply is requested only when a stored bundle still matches the data. Otherwise a "too old"
     * toast is shown and the current bundle list is sent again.
     */
    public static void checkNotifValid(String data) {

        Boolean test = isBundleValid(data);
        AppUtils.logBool(logTag, "testIfItemBundleValid", test);
        if (test) {
            EventTracker.sendRequest("getreplyToNotif/" + data);
        } else {
            EventTracker.showToast(appContext, R.string.notificationtooold);
            AppUtils.sendMessagePath(appContext, "NewItemBundleList/" + getBundleListString());
        }
    }

    /**
     * True when at least one stored bundle matches the data parsed into a bundle; false for an
     * empty list.
     */
    public static Boolean isBundleValid(String data) {
        Boolean test = false;
        NotificationBundle bundle = new NotificationBundle(data);
        for (NotificationBundle el : (List<NotificationBundle>) itemBundles) {
            test = el.matches(bundle) ? true : test;
        }
        return test;
    }


    /**
     * Parses the incoming data, finds the stored bundle it refers to and launches it with the new
     * message text. If no bundle matches, the "Replytonotiftooold" message is shown.
     */
    public static void replyToNotif(String data) {
        AppUtils.log(logTag, "ReplyToNotif", data);
        NotificationBundle bundle = new NotificationBundle(data);
        NotificationBundle item = findBundle(bundle);
        AppUtils.logBool(logTag, "ReplyToNotif qq.isnull(item2)", EventTracker.isNull(item));
        if (EventTracker.isNull(item)) {
            AppUtils.showMessage("Replytonotiftooold");
        } else {
            item.setMessage(bundle.getMessage());
            item.launch(appContext);
        }
    }

    /**
     * Builds and connects the client only when location is enabled. The watch client also adds the
     * Wearable API. Callbacks go to the objects stored in onCreate, so this must run after
     * onCreate. connect() returns at once, and the result arrives in onConnected or
     * onConnectionFailed.
     */
    public static void buildApiClient() {
        if (AppUtils.isLocationEnabled()) {
            if (AppUtils.isWear(appContext)) {
                apiClient = new GoogleApiClient.Builder(appInstance)
                        .addApi(LocationServices.API)
                        .addApi(Wearable.API)
                        .addConnectionCallbacks(connectionCallbacks)
                        .addOnConnectionFailedListener(connectionFailedListener)
                        .build();
                apiClient.connect();

            } else {
                apiClient = new GoogleApiClient.Builder(appInstance)
                        .addConnectionCallbacks(connectionCallbacks)
                        .addOnConnectionFailedListener(connectionFailedListener)
                        .addApi(LocationServices.API)
                        .build();
                apiClient.connect();
            }
        }
    }

    public static void setCurrentMenuItem(ItemIcon item) {
        currentMenuItem = item;
    }

    public static ItemIcon getCurrentMenuItem() {
        return currentMenuItem;
    }


    /**
     * Stores the message so later part requests can find it by id, then sends part 0.
     */
    public static void addBigMessage(BigMessage bm) {
        bigMessages.add(bm);
        bm.sendPart(0);

    }

    /**
     * Receives one part of a multi-part message. Value 0 of the box is the message id, value 1 the
     * part index and value 2 the part count. Part 0 creates the message and later parts are
     * appended to it. Example with count 3: parts 0 and 1 each ask for the next index, and part 2
     * completes the text, which is handled as a WearMessage.
     */
    public static void handleBigMessage(StringListBox box) {
        AppUtils.log(logTag, "addBigMessagePart sbox", box.toJson());
        // Integer.parseInt throws NumberFormatException if either value is not a number.
        int i = Integer.parseInt(box.getValue(1));
        int count = Integer.parseInt(box.getValue(2));
        AppUtils.logInt(logTag, "addBigMessagePart index", i);
        AppUtils.logInt(logTag, "addBigMessagePart size", count);
        BigMessage bm;
        if (i == 0) {
            bm = new BigMessage(box);
            bigMessages.add(bm);
        } else {
            // Parts after the first rely on part 0 having been stored under the same id.
            bm = findBigMessage(box.getValue(0));
            bm.addPart(box);
        }
        // ask for the next part until the last one has arrived
        if (i < count - 1) {
            AppUtils.sendMessage("getBigMessagePart", box.getValue(0), String.valueOf(i + 1));
        } else {
            String msg = bm.getText();
            AppUtils.log(logTag, "addBigMessagePart message", msg);
            WearMessage wear = new WearMessage(appContext, msg);
            AppUtils.handleWearMessage(appContext, wear);
        }
    }

    /**
     * Sends the requested part of the message whose id matches.
     */
    public static void setBigMessageIndex(String uid, int index) {
        BigMessage bm = findBigMessage(uid);
        bm.sendPart(index);
    }

    /**
     * Checks every entry and keeps the last one whose id equals uid, or returns null when none
     * does.
     */
    public static BigMessage findBigMessage(String uid) {
        BigMessage bm = null;
        for (BigMessage el : (List<BigMessage>) bigMessages) {
            bm = el.getId().equals(uid) ? el : bm;
        }
        return bm;
    }

    /**
     * Returns the value stored by setNotificationPicture.
     */
    public static String getPicture() {
        return title;
    }

    public static void setNotificationPicture(String title) {
        MyApp.title = title;
    }

    /**
     * Returns the value stored by setNotificationLargeIcon.
     */
    public static String getLargeIcon() {
        return subtitle;
    }

    public static void setNotificationLargeIcon(String subtitle) {
        MyApp.subtitle = subtitle;
    }

    /**
     * Returns the bitmap for iconRef without scaling. On a cache miss it loads the bitmap and
     * appends both key and bitmap, so the new entry is the last one.
     */
    public static Bitmap getWidgetBitmap(String iconRef) {
        Bitmap bitmap = null;
        if (cacheEnabled) {
            // indexOf returns -1 on a miss, and the new entry's index is then size - 1.
            int i = widgetBitmapKeys.indexOf(iconRef);
            if (i == -1) {
                widgetBitmaps.add(AppUtils.loadBitmap(appContext, iconRef));
                widgetBitmapKeys.add(iconRef);
                i = widgetBitmaps.size() - 1;
            }
            bitmap = (Bitmap) widgetBitmaps.get(i);
        } else {
            bitmap = AppUtils.loadBitmap(appContext, iconRef);
        }
        return bitmap;
    }

    /**
     * Passing defaultIconSize lets getWidgetBitmapSized replace it with the watch's stored widget
     * size.
     */
    public static Bitmap getWidgetBitmapDefault(String iconRef) {
        return getWidgetBitmapSized(iconRef, AppUtils.defaultIconSize);
    }

    /**
     * Loads and scales the icon to a square of the given size. On the watch, a request for
     * defaultIconSize is replaced by "widgetssizeval" (default 96), so that request gives 96 x 96
     * unless the stored value differs.
     */
    public static Bitmap getWidgetBitmapSized(String iconRef, int size) {
        boolean isEnabled = AppUtils.isWatch();
        if (size == AppUtils.defaultIconSize & isEnabled) {
            size = AppUtils.readInt("widgetssizeval", 96);
        }
        Bitmap bitmap = null;
        if (cacheEnabled) {
            // Entries are keyed by iconRef alone, so a later request for the same icon at another
            // size gets the bitmap cached first.
            int i = widgetBitmapKeys.indexOf(iconRef);
            if (i == -1) {
                widgetBitmaps.add(AppUtils.scaleBitmap(appContext, AppUtils.loadBitmap(appContext, iconRef), size, size));
                widgetBitmapKeys.add(iconRef);
                i = widgetBitmaps.size() - 1;
            }
            bitmap = (Bitmap) widgetBitmaps.get(i);
        } else {
            bitmap = AppUtils.scaleBitmap(appContext, AppUtils.loadBitmap(appContext, iconRef), size, size);
        }
        return bitmap;
    }

    /**
     * Returns an app's icon scaled to a square, with size defaultIconSize on the phone and
     * "appwidgetssizeval" (default 128) on the watch.
     */
    public static Bitmap getAppWidgetBitmap(String packageName, String name) {
        Bitmap bitmap = null;
        int size = AppUtils.defaultIconSize;
        boolean isEnabled = AppUtils.isWatch();
        if (isEnabled) {
            size = AppUtils.readInt("appwidgetssizeval", 128);
        }
        // Package and name form one cache key, so the same name in two packages is cached
        // separately.
        String iconRef = AppUtils.makeKey(packageName, name);
        if (cacheEnabled) {
            int i = appWidgetBitmapKeys.indexOf(iconRef);
            if (i == -1) {
                appWidgetBitmaps.add(AppUtils.scaleBitmap(appContext, AppUtils.getAppIcon(appContext, packageName, name), size, size));
                appWidgetBitmapKeys.add(iconRef);
                i = appWidgetBitmaps.size() - 1;
            }
            bitmap = (Bitmap) appWidgetBitmaps.get(i);
        } else {
            bitmap = AppUtils.scaleBitmap(appContext, AppUtils.getAppIcon(appContext, packageName, name), size, size);
        }
        return bitmap;
    }

    /**
     * Same size rule and caching as getWidgetBitmapSized, but for panel icons keyed by id and
     * loaded with the caller's context.
     */
    public static Bitmap getPanelBitmap(Context context, int type, String id, String name, int size) {
        boolean isEnabled = AppUtils.isWatch();
        if (size == AppUtils.defaultIconSize & isEnabled) {
            size = AppUtils.readInt("widgetssizeval", 96);
        }
        Bitmap bitmap = null;
        if (cacheEnabled) {
            int i = panelBitmapKeys.indexOf(id);
            if (i == -1) {
                panelBitmaps.add(AppUtils.scaleBitmap(context, AppUtils.getPanelIcon(context, type, id, name), size, size));
                panelBitmapKeys.add(id);
                i = panelBitmaps.size() - 1;
            }
            bitmap = (Bitmap) panelBitmaps.get(i);
        } else {
            bitmap = AppUtils.scaleBitmap(context, AppUtils.getPanelIcon(context, type, id, name), size, size);
        }
        return bitmap;
    }

    /**
     * Re-applies the user's stay-on setting. Any non-zero delay goes to stayOn, and 0 releases the
     * wake lock.
     */
    public static void manageStayOn() {
        AppUtils.log(logTag, "ManageStayOn", "ManageStayOn");
        Boolean screenStayOn = (getStayOnDelay() != 0);
        if (screenStayOn) {
            stayOn();
        } else {
            stayOnOff();
        }
    }

    /**
     * Shows or hides the music screen and sets the wake lock for it. When "stayontimeoutm" reads 0
     * (its default here is 10), the music state is treated as not shown, so the screen is allowed
     * to turn off.
     */
    public static void setMusicShown(Boolean isMusicShown) {
        musicShown = isMusicShown;
        AppUtils.logBoolWithContext(appContext, logTag, "musicIsShown0", isMusicShown);
        // getStayOnDelay reads the same key with a default of 0, so with no stored value this
        // check passes while the delay there is 0.
        if (AppUtils.readContextInt(appContext, "stayontimeoutm", 10) == 0) {
            musicShown = false;
        }
        if (musicShown) {
            stayOn();
        } else {
            AppUtils.logWithContext(appContext, logTag, "musicIsShown", "stayOnOff");
            stayOnOff();
        }
    }

    /**
     * Calls itself again while the lock does not report held, so it returns only once the lock is
     * held.
     */
    private static void acquireWakeLock() {
        AppUtils.log(logTag, "acquire", "acquire");
        if ((wakeLock != null) && (!wakeLock.isHeld())) wakeLock.acquire();
        if (!wakeLock.isHeld()) {
            acquireWakeLock();
        }
    }

    /**
     * Calls itself again while the lock still reports held, so it returns only once the lock is no
     * longer held.
     */
    private static void releaseWakeLock() {
        AppUtils.log(logTag, "release", "release");
        if ((wakeLock != null) && (wakeLock.isHeld())) wakeLock.release();
        if (Boolean.valueOf(wakeLock.isHeld())) {
            releaseWakeLock();
        }
    }

    /**
     * Creates the power manager and lock once. Later calls keep the existing lock and whatever
     * hold state it has.
     */
    private static void initWakeLock() {
        if (powerManager == null) {
            powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        }
        if (wakeLock == null) {
            // ACQUIRE_CAUSES_WAKEUP makes acquiring the lock turn the screen on, not just keep it
            // on.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    , "bbbb");
        }
    }

    /**
     * Returns the stay-on timeout that applies now: "stayontimeoutm" while the music screen is
     * shown, otherwise "stayontimeout", each defaulting to 0. A positive value is seconds, -1
     * means no limit, and 0 means off.
     */
    private static int getStayOnDelay() {
        int timeOutDelay = 0;
        if (musicShown) {
            timeOutDelay = AppUtils.readContextInt(appContext, "stayontimeoutm", 0);
            AppUtils.logInt(logTag, "getDelai musicIsShown delai", timeOutDelay);
        } else {
            timeOutDelay = AppUtils.readContextInt(appContext, "stayontimeout", 0);
            AppUtils.logInt(logTag, "getDelai delai", timeOutDelay);
        }
        return timeOutDelay;
    }

    /**
     * Makes sure the lock exists before scheduleStayOn tries to acquire it.
     */
    public static void stayOn() {
        int timeout = getStayOnDelay();
        AppUtils.logIntWithContext(appContext, logTag, "stayOn delai", timeout);
        initWakeLock();
        scheduleStayOn(timeout);

    }

    /**
     * For a positive timeout, holds the lock and posts the screen-off runnable after that many
     * seconds. For -1, holds the lock with no release posted and writes a fresh "lastpostOff"
     * stamp. Any other value, including 0, changes nothing.
     */
    public static void scheduleStayOn(int timeout) {
        if (timeout > 0) {
            acquireWakeLock();
            stayOnActive = true;
            postScreenOff(timeout);
        } else if (timeout == -1) {
            acquireWakeLock();
            stayOnActive = true;
            // The new stamp differs from the one held by any earlier PostOffRunnable, so that
            // earlier release no longer matches.
            AppUtils.writeContextString(appContext, "lastpostOff", AppUtils.nowString());
        }
    }

    /**
     * Example: with a configured 30 and an activity timeout of 60 the result is 60; with 30 and 10
     * it is 30; an activity timeout of -1 gives -1.
     */
    public static void keepScreenOn(int activityTimeout) {
        AppUtils.logInt(logTag, "keepScreenOn delai2", activityTimeout);
        int sysTimeout = getStayOnDelay();
        // the activity timeout wins when it is unlimited (-1) or longer than the configured one
        int timeout = sysTimeout < activityTimeout | activityTimeout == -1 ? activityTimeout : sysTimeout;
        scheduleStayOn(timeout);

    }

    /**
     * Uses AppUtils.defaultTimeout as the activity timeout.
     */
    public static void keepScreenOnDefault() {
        keepScreenOn(AppUtils.defaultTimeout);
    }

    /**
     * The delay is in seconds and is scaled to milliseconds for postDelayed, so 30 gives 30000 ms.
     * Each call writes a new stamp, so only the runnable from the latest call carries the current
     * one.
     */
    public static void postScreenOff(int delai) {
        final String postOffTime = AppUtils.nowString();
        // The stamp stored is the one the runnable holds, so the release matches it.
        AppUtils.writeContextString(appContext, "lastpostOff", postOffTime);
        AppUtils.logIntWithContext(appContext, logTag, "postOff delai", delai);
        Handler handler = new Handler();
        handler.postDelayed(new PostOffRunnable(postOffTime), delai * 1000);
    }

    /**
     * Releases the lock and marks stay-on inactive. Any PostOffRunnable still pending stays
     * posted.
     */
    public static void stayOnOff() {
        AppUtils.logWithContext(appContext, logTag, "stayOnOff", "stayOnOff");
        releaseWakeLock();
        stayOnActive = false;
    }

    public static Context getAppContext() {
        return MyApp.appContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Runs when the client connects. With location enabled and a last known fix, it reports that
     * fix, then creates the request and starts updates in that order, because startLocationUpdates
     * uses locationRequest. With no last fix, updates are not started.
     */
    @Override
    public void onConnected(Bundle dataBundle) {
        AppUtils.logWithContext(appContext, logTag, "onConnected", "onConnected");
        if (AppUtils.isLocationEnabled()) {
            currentLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (currentLocation != null) {
                AppUtils.logFloatWithContext(appContext, logTag, "onConnected getLatitude", (float) currentLocation.getLatitude());
                AppUtils.logFloatWithContext(appContext, logTag, "onConnected getLongitude", (float) currentLocation.getLongitude());
                // Formats the fix as "latitude;longitude", for example "48.85;2.35", and sends it
                // with the "first" prefix.
                String latlong = String.valueOf(currentLocation.getLatitude()) + ";" + String.valueOf(currentLocation.getLongitude());
                AppUtils.notifyLocation(appContext, "first" + latlong);
                createLocationRequest();
                logLocation();
                startLocationUpdates();
            }
        }
    }

    /**
     * Checks for a last location from the client, then reports the coordinates held in
     * currentLocation.
     */
    public void logLocation() {
        if (AppUtils.isLocationEnabled()) {
            if (LocationServices.FusedLocationApi.getLastLocation(apiClient) != null) {
                AppUtils.logFloatWithContext(appContext, logTag, "getLocation getLatitude", (float) currentLocation.getLatitude());
                AppUtils.logFloatWithContext(appContext, logTag, "getLocation getLongitude", (float) currentLocation.getLongitude());
                String latlong = String.valueOf(currentLocation.getLatitude()) + ";" + String.valueOf(currentLocation.getLongitude());
                AppUtils.notifyLocation(appContext, "getLocation " + latlong);
            } else {
                AppUtils.logWithContext(appContext, logTag, "getLocation", "Location null");
            }
        }
    }

    /**
     * Asks for updates every 500 ms, with 500 ms as the fastest rate accepted.
     */
    public void createLocationRequest() {
        if (AppUtils.isLocationEnabled()) {
            AppUtils.logWithContext(appContext, logTag, "createLocationRequest", "createLocationRequest");
            locationRequest = new LocationRequest();
            locationRequest.setInterval(500);
            locationRequest.setFastestInterval(500);
            locationRequest.setPriority(100);
        }
    }

    /**
     * Sends fixes to onLocationChanged on this instance, using the request from
     * createLocationRequest.
     */
    public void startLocationUpdates() {
        if (AppUtils.isLocationEnabled()) {
            AppUtils.logWithContext(appContext, logTag, "startLocationUpdates", "startLocationUpdates");
            if (apiClient == null) {

            }
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    /**
     * Removes this instance as the listener, which stops the fixes started by
     * startLocationUpdates.
     */
    public void stopLocationUpdates() {
        if (AppUtils.isLocationEnabled()) {
            AppUtils.logWithContext(appContext, logTag, "stopLocationUpdates", "stopLocationUpdates");
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("myapp", "Connection failed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
    }

    /**
     * Asks the client to reconnect whatever the suspension cause; onConnected runs again on
     * success.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        apiClient.connect();
    }

    /**
     * Keeps the newest fix for getLastLocation and sends it, serialized as a GpsPoint, to the run
     * tracker. The checkpoints screen is only asked to fetch the latest position.
     */
    @Override
    public void onLocationChanged(Location location) {
        AppUtils.logWithContext(appContext, logTag, "onLocationChanged", "onLocationChanged");
        if (AppUtils.isLocationEnabled()) {
            lastLocation = location;
            com.ralnerel.swb.link.items.GpsPoint gps = new com.ralnerel.swb.link.items.GpsPoint(location);
            AppUtils.broadcastExtras(appContext, "RunTrackerActivity", "Message", "getlastpos", "location", gps.serialize());
            AppUtils.broadcastExtra(appContext, "SetCheckpointsActivity", "Message", "getlastpos");
        }
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    /**
     * Keeps one menu item per notification ref. Older items with the same ref are removed and the
     * new one is appended, and items that are not notifications are ignored.
     */
    public static void addMenuItem(ItemIcon item) {

        if (item.isNotif()) {
            // Walking backwards keeps indexes valid while items are removed.
            for (int i = menuItems.size() - 1; i >= 0; i--) {
                ItemIcon el = (ItemIcon) menuItems.get(i);
                if (el.isSameRef(item)) {
                    menuItems.remove(i);
                }
            }
            menuItems.add(item);
        }
    }

    /**
     * For every menu item linked to the incoming notification, refreshes its widget and plays its
     * notification sound.
     */
    public static void onIncomingNotification(WearNotification notif) {
        for (Object el : menuItems) {
            AppUtils.logBool(logTag, "incomingNotification el.islinkedToTheNotification(notif)", ((ItemIcon) el).isLinkedToNotification(notif));
            if (((ItemIcon) el).isLinkedToNotification(notif)) {
                ((ItemIcon) el).getLinkedWidget().refresh(appContext);
                ((ItemIcon) el).getNotif().playSound();
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_LIGHT) {

        }

    }

    /**
     * Replaces any timer item with the same ref by the new one. A ref not seen before is set up
     * from its initial value; a known ref keeps its timerBox state and only the refresh rate is
     * recomputed. The state is saved in both cases.
     */
    public static void registerItemTime(TimerItem item) {
        AppUtils.log(logTag, "registerItemTime item", item.getRef());
        Boolean gotIt = false;
        for (int i = timerItems.size() - 1; i >= 0; i--) {
            TimerItem el = (TimerItem) timerItems.get(i);
            if (el.sameRefAs(item)) {
                gotIt = true;
                timerItems.remove(i);
            }
        }
        timerItems.add(item);
        if (!gotIt) {
            initTimer(item);
        } else {
            updateRefreshRate();
        }
        saveTimerState();
    }

    /**
     * Resets a timer to its initial value, stored as both startval and updated time, with all
     * flags off. Then it redraws the item and saves the state. getInitValue must parse as a long,
     * or Long.parseLong throws NumberFormatException.
     */
    public static void initTimer(TimerItem item) {
        AppUtils.log(logTag, "initTimer item.getTimerInitValue()", item.getInitValue());
        setStartValueStr(timerBox, item, item.getInitValue());
        setUpdatedTime(item, Long.parseLong(item.getInitValue()));
        setHasStarted(timerBox, item, false);
        setRunning(timerBox, item, false);
        setShown(timerBox, item, false);
        item.updateDisplay();
        saveTimerState();

    }

    /**
     * Toggles the timer by its "isrunning" entry in timerBox: start when stopped, stop when
     * running.
     */
    public static void onTimerClicked(TimerItem item) {
        AppUtils.logBool(logTag, "TimerClicked isItemTimerRunning(item)", isRunning(item));
        if (!isRunningIn(timerBox, item)) {
            startTimer(item);
        } else {
            stopTimer(item);
        }
    }

    /**
     * Resumes timers that were running when the state was saved. For each item with "hasstarted"
     * in the snapshot, it copies the start time, startval and shown flag into timerBox, marks it
     * running and recomputes the refresh rate. For countdowns it also re-arms the alarm for the
     * time left.
     */
    public static void checkTimersRunning() {
        AppUtils.log(logTag, "checkifTimersRunning", "checkifTimersRunning");
        AppUtils.logBox(logTag, "checkifTimersRunning sbox", timerSnapshot);
        for (Object el : timerItems) {
            AppUtils.logBool(logTag, "isItemTimerStarted(sbox,el)", getHasStarted(timerSnapshot, (TimerItem) el));
            if (getHasStarted(timerSnapshot, (TimerItem) el)) {
                setHasStarted(timerBox, (TimerItem) el, true);
                setStartTime(timerBox, (TimerItem) el, getStartTime(timerSnapshot, (TimerItem) el));
                // Because the original start time is restored, computeElapsed counts the time the
                // app was not running.
                setStartValue(timerBox, (TimerItem) el, timerSnapshot.getLong(((TimerItem) el).getRef() + "startval"));
                setShown(timerBox, (TimerItem) el, isShown(timerSnapshot, (TimerItem) el));
                setRunning(timerBox, (TimerItem) el, true);
                updateRefreshRate();
                if (((TimerItem) el).isCountdown()) {
                    setOnetimeTimer((TimerItem) el, computeElapsed((TimerItem) el));
                }
            }
        }
    }

    /**
     * Saves the whole timerBox as JSON under "TimerStringBox", which onCreate reads back into
     * timerSnapshot on the next watch start.
     */
    public static void saveTimerState() {
        AppUtils.writeString("TimerStringBox", timerBox.toJson());
    }


    /**
     * Stamps the start time and sets all flags. Counting is measured from now, starting at the
     * stored startval.
     */
    public static void startTimer(TimerItem item) {
        AppUtils.log(logTag, "startTimer", "startTimer");
        setStartTime(timerBox, item, AppUtils.now());
        setHasStarted(timerBox, item, true);
        setRunning(timerBox, item, true);
        setShown(timerBox, item, true);
        updateRefreshRate();
        saveTimerState();
        // For a countdown, the alarm is set for the time left, for example 45000 when startval is
        // 45000.
        if (item.isCountdown()) {
            setOnetimeTimer(item, computeElapsed(item));
        }
    }

    /**
     * Resets the timer to its initial value and sends that value to its display.
     */
    public static void restartTimer(TimerItem item) {
        initTimer(item);
        updateRefreshRate();
        updateItemTime(item, Long.parseLong(item.getInitValue()));
    }

    /**
     * Cancels the alarm, stores the current value as the new startval so that a later start
     * continues from it, and marks the timer stopped. Example: a 60000 countdown stopped 15000
     * after starting stores 45000.
     */
    public static void stopTimer(TimerItem item) {
        AppUtils.log(logTag, "stopTimer StartValue", formatTime(computeElapsed(item)));
        cancelOnetimeTimer(item);
        setStartValue(timerBox, item, computeElapsed(item));
        setRunning(timerBox, item, false);
        updateRefreshRate();
        saveTimerState();
    }

    /**
     * Example: shown running timers with intervals of 1000 and 100 give a refreshRate of 100. With
     * none, it stays at 10000000, which stops the tick.
     */
    public static void updateRefreshRate() {
        Boolean running = false;
        int ref = 10000000;
        // use the shortest refresh interval among the shown running timers
        for (Object el : timerItems) {
            if (isShown(timerBox, (TimerItem) el) && isRunning((TimerItem) el)) {
                if (((TimerItem) el).getRefreshInterval() < ref) ref = ((TimerItem) el).getRefreshInterval();
                running = true;
            }
        }
        refreshRate = ref;
        if (refreshRate == 10000000) {
            stopCounting();
        } else if (!timerRunning & running) {
            startCounting();
        }
        AppUtils.logInt(logTag, "updateRefreshRate currenttimerefresh2", refreshRate);
    }

    /**
     * Hiding recomputes the rate in every case. Showing recomputes it only for a running timer,
     * since a stopped one adds nothing to the rate.
     */
    public static void setTimerShown(TimerItem item, Boolean hasShown) {
        setShown(timerBox, item, hasShown);
        if (hasShown) {
            if (isRunning(item)) {
                updateRefreshRate();
            }
        } else {
            updateRefreshRate();
        }
        saveTimerState();
    }

    /**
     * Removes any pending tick. It is safe to call before startCounting, because the handler may
     * still be null.
     */
    public static void stopCounting() {
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerTick);
        }
        timerRunning = false;
    }

    /**
     * Posts the first tick at once, on the Looper of the thread that first created the handler.
     */
    public static void startCounting() {
        AppUtils.logWithContext(appContext, logTag, "startcounting", "started");
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        timerHandler.postDelayed(timerTick, 0);
        timerRunning = true;
    }

    /**
     * Sends the new value only for timers whose "isrunning" entry is set.
     */
    private static void refreshTimerIfRunning(TimerItem item, long elapsed) {
        if (isRunningIn(timerBox, item)) {
            updateItemTime(item, elapsed);
        }
    }

    /**
     * Stores the value as the timer's updated time and broadcasts it under the item's ref. Items
     * that show milliseconds use "ItemTimeMilli" and the others use "ItemTime".
     */
    private static void updateItemTime(TimerItem item, long elapsed) {
        setUpdatedTime(item, elapsed);

        if (item.getShowMilli()) {
            AppUtils.broadcastItemValue("ItemTimeMilli", item.getRef(), "NewTime", String.valueOf(elapsed));
        } else {
            AppUtils.broadcastItemValue("ItemTime", item.getRef(), "NewTime", String.valueOf(elapsed));
        }
    }

    /**
     * Logs the alert and resets the timer through restartTimer, which also sends the initial value
     * to the display.
     */
    private static void activateAlert(TimerItem item) {
        AppUtils.log(logTag, "activateAlert", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!activateAlert!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

        restartTimer(item);
    }

    /**
     * One tick across all timers. Running countdowns at or below zero are reset, and the other
     * running timers get their new value. Example: a countdown with startval 60000 checked 61000
     * after it started has -1000 left and is reset.
     */
    static void tickTimers() {
        for (Object el : timerItems) {
            if (isRunningIn(timerBox, (TimerItem) el)) {
                long elapsed = computeElapsed((TimerItem) el);
                if (((TimerItem) el).isCountdown()) {
                    if (elapsed <= 0) {
                        activateAlert((TimerItem) el);
                        // Runs after activateAlert, which has already reset this timer through
                        // restartTimer.
                        initTimer((TimerItem) el);
                        updateRefreshRate();
                    } else {
                        refreshTimerIfRunning((TimerItem) el, elapsed);
                        continue;
                    }
                } else if (((TimerItem) el).isStopwatch()) {
                    refreshTimerIfRunning((TimerItem) el, elapsed);
                }
            }
        }
    }

    /**
     * Returns the current value of the timer, in the same unit as AppUtils.now(); formatTime reads
     * it as milliseconds. For a countdown it is the time left: startval 60000 and started 15000
     * earlier gives 45000, and it drops to zero or below once the time is up. For a stopwatch it
     * is the time counted so far: startval 5000 and started 2000 earlier gives 7000. Any other
     * kind of item gives 0.
     */
    private static Long computeElapsed(TimerItem item) {
        long elapsedTime = 0l;
        long currentTime = AppUtils.now();
        if (item.isCountdown()) {
            long elapsedFromStart = currentTime - timerBox.getLong(item.getRef() + "starttime");
            elapsedTime = (timerBox.getLong(item.getRef() + "startval") - elapsedFromStart);
        } else {
            if (item.isStopwatch()) {
                elapsedTime = (currentTime - timerBox.getLong(item.getRef() + "starttime")) + timerBox.getLong(item.getRef() + "startval");
            }
        }
        return elapsedTime;
    }

    /**
     * Schedules the alarm for one timer, with the duration the callers pass as the time left.
     */
    public static void setOnetimeTimer(TimerItem item, long duration) {
        AppUtils.log(logTag, "setOnetimeTimer", "setOnetimeTimer");
        if (oneTimeTimerReceiver == null) {
            oneTimeTimerReceiver = new AlarmReceiver();
        }
        oneTimeTimerReceiver.scheduleItemAlarm(appContext, item, duration);
    }

    /**
     * Cancels the alarm that setOnetimeTimer scheduled for this item.
     */
    public static void cancelOnetimeTimer(TimerItem item) {
        AppUtils.log(logTag, "setOnetimeTimer", "setOnetimeTimer");
        if (oneTimeTimerReceiver == null) {
            oneTimeTimerReceiver = new AlarmReceiver();
        }
        oneTimeTimerReceiver.cancelItemAlarm(appContext, item);
    }

    /**
     * The getters and setters below wrap the per-timer keys of the box they are given. Each key is
     * the item's ref plus a fixed suffix, so every item's entries are separate.
     */
    public static Long getUpdatedTime(TimerItem el) {
        return timerBox.getLong(el.getRef() + "Updatedtime");
    }

    private static void setUpdatedTime(TimerItem el, long updatedtime) {
        timerBox.putLong(el.getRef() + "Updatedtime", updatedtime);
    }

    private static Long getStartTime(StringListBox sBox, TimerItem el) {
        return sBox.getLong(el.getRef() + "starttime");
    }

    private static void setStartTime(StringListBox sBox, TimerItem el, long startime) {
        sBox.putLong(el.getRef() + "starttime", startime);
    }

    private static void setStartValue(StringListBox sBox, TimerItem el, long value) {
        sBox.putLong(el.getRef() + "startval", value);
    }

    private static void setStartValueStr(StringListBox sBox, TimerItem el, String value) {
        sBox.putLong(el.getRef() + "startval", Long.parseLong(value));
    }

    public static Boolean hasStarted(TimerItem el) {
        return timerBox.getBool(el.getRef() + "hasstarted");
    }

    public static Boolean getHasStarted(StringListBox sBox, TimerItem el) {
        return sBox.getBool(el.getRef() + "hasstarted");
    }

    private static void setHasStarted(StringListBox sBox, TimerItem el, Boolean hasStarted) {
        sBox.putBool(el.getRef() + "hasstarted", hasStarted);
    }

    public static Boolean isRunning(TimerItem el) {
        return timerBox.getBool(el.getRef() + "isrunning");
    }

    public static Boolean isRunningIn(StringListBox sBox, TimerItem el) {
        return sBox.getBool(el.getRef() + "isrunning");
    }

    private static void setRunning(StringListBox sBox, TimerItem el, Boolean isRunning) {
        sBox.putBool(el.getRef() + "isrunning", isRunning);
    }

    private static void setShown(StringListBox sBox, TimerItem el, Boolean isShown) {
        sBox.putBool(el.getRef() + "isshown", isShown);
    }

    private static Boolean isShown(StringListBox sBox, TimerItem el) {
        return sBox.getBool(el.getRef() + "isshown");
    }

    /**
     * Formats milliseconds as hours and minutes, adding seconds while the screen is on. Example:
     * 3725000 gives 1 hour, 2 minutes, 5 seconds, so "1:02:05" with the screen on and "1:02'" with
     * it off. 65000 gives "1:05" or "1'".
     */
    private static String formatTime(Long currentTime) {
        int seconds = (int) (currentTime / 1000);
        int minutes = seconds / 60;
        int hours = minutes / 60;
        // Leaves only the minutes beyond whole hours, for example 62 minutes becomes 2 with hours
        // 1.
        minutes -= hours * 60;
        seconds %= 60;

        String hoursStr = String.valueOf(hours);
        String finalString = "";
        if (hours > 0) {
            finalString = hoursStr + ":" + (String.format("%02d", minutes));
        } else {
            finalString = String.valueOf(minutes);
        }
        // with the screen off only minutes are shown
        finalString = !screenOn ? finalString + "'" : finalString + ":" + (String.format("%02d", seconds));
        return finalString;
    }

    /**
     * Shows the dialog on PhoneActivity.activityContext, which has to hold a live Activity.
     */
    public static void showActionDialog() {
        actionDialog = WatchControlDialog.newInstance((Activity) (PhoneActivity.activityContext));
        actionDialog.show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
    }

    /**
     * Shows the dialog on the watch activity or the phone activity, depending on which device this
     * is.
     */
    public static void showItemDialog() {
        if (AppUtils.isWatch()) {
            itemDialog = SetBrightnessDialog.newInstance((Activity) (WearActivity2.activityContext));
            itemDialog.show(((Activity) WearActivity2.activityContext).getFragmentManager(), "");
        } else {
            itemDialog = SetBrightnessDialog.newInstance((Activity) (PhoneActivity.activityContext));
            itemDialog.show(((Activity) PhoneActivity.activityContext).getFragmentManager(), "");
        }
    }

    /**
     * Phone only. The switch counts as on when it is not set; off, the notification is cancelled.
     */
    public static void updateNotifInfo() {
        if (AppUtils.isPhone() && AppUtils.readBool("notifinfoenabledswitch", true)) {
            postNotification();
        } else if (AppUtils.isPhone()) {
            cancelNotification();
        }
    }

    /**
     * Builds and posts the phone's status notification under id 0, so each call replaces the
     * previous one. The small icon comes from the stored "watchstatebatterylevel" value (default
     * 9); -9 to -1 map to charging icons and 0 to 9 to plain ones. The custom layout shows
     * connection, battery, stay-on, brightness or favourite, steps, heart rate and estimated
     * battery time.
     */
    public static void postNotification() {
        int state = AppUtils.getWatchBatteryLevel();
        AppUtils.logInt(logTag, "getWatchBatteryLevel", state);
        int i = 0;
        // A stored value outside -9 to 9 leaves i at 0.
        switch (AppUtils.readInt("watchstatebatterylevel", 9)) {
            case -9:
                i = R.drawable.ic_battery_charging_full;
                break;
            case -8:
                i = R.drawable.ic_battery_charging_90;
                break;
            case -7:
                i = R.drawable.ic_battery_charging_80;
                break;
            case -6:
                i = R.drawable.ic_battery_charging_60;
                break;
            case -5:
                i = R.drawable.ic_battery_charging_60;
                break;
            case -4:
                i = R.drawable.ic_battery_charging_50;
                break;
            case -3:
                i = R.drawable.ic_battery_charging_30;
                break;
            case -2:
                i = R.drawable.ic_battery_charging_20;
                break;
            case -1:
                i = R.drawable.ic_battery_charging_20;
                break;
            case 0:
                i = R.drawable.ric_battery_alert;
                break;
            case 1:
                i = R.drawable.ric_battery_20;
                break;
            case 2:
                i = R.drawable.ric_battery_20;
                break;
            case 3:
                i = R.drawable.ric_battery_30;
                break;
            case 4:
                i = R.drawable.ric_battery_50;
                break;
            case 5:
                i = R.drawable.ric_battery_60;
                break;
            case 6:
                i = R.drawable.ric_battery_60;
                break;
            case 7:
                i = R.drawable.ric_battery_80;
                break;
            case 8:
                i = R.drawable.ric_battery_90;
                break;
            case 9:
                i = R.drawable.ric_battery_full;
                break;
        }

        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.customnotification);
        String title = "the title";
        Intent intent = new Intent(appInstance, PhoneActivity.class);
        intent.putExtra("title", title);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and replaces its
        // extras on each call.
        PendingIntent pIntent = PendingIntent.getActivity(appInstance, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appInstance);
        builder.setSmallIcon(i);
        builder.setLargeIcon(AppUtils.getDrawableBitmap("sws"));
        builder.setContentTitle("Smart Wear System");
        // The switch defaults to true, so the notification is ongoing unless it is turned off.
        if (AppUtils.readBool("notifinfopermanentswitch", true)) {
            builder.setOngoing(true);
        }
        builder.setContentText(getWatchText());
        builder.setContentIntent(pIntent);
        builder.setContent(remoteViews);
        remoteViews.setImageViewResource(R.id.imagenotileft, R.drawable.sws);
        String colorCode;
        // Dark text and icons by default, light ones with the negative switch on; a lighter grey
        // of each is used while no watch is connected.
        if (!AppUtils.readBool("notifinfonegativeswitch", false)) {
            colorCode = "#000000";
            if (!AppUtils.isWatchConnected()) {
                colorCode = "#555555";
            }
        } else {
            colorCode = "#FFFFFF";
            if (!AppUtils.isWatchConnected()) {
                colorCode = "#AAAAAA";
            }
        }
        int color = Color.parseColor(colorCode);

        int cstate = AppUtils.getConnectionState();
        AppUtils.logInt(logTag, "CustomNotification connstate", cstate);
        // States 0, 1 and 2 each set their own tinted icon. -1 and any other value leave the
        // connection image unset.
        switch (cstate) {
            case -1:
                break;
            case 0:

                remoteViews.setImageViewBitmap(R.id.connectionimage, AppUtils.tintedIcon("connectionstate_off", color));

                break;
            case 1:
                remoteViews.setImageViewBitmap(R.id.connectionimage, AppUtils.tintedIcon("connectionstate_bt", color));
                break;
            case 2:
                remoteViews.setImageViewBitmap(R.id.connectionimage, AppUtils.tintedIcon("connectionstate_wifi", color));
                break;
        }
        ItemIcon ii = AppUtils.createItemIcon("batterylevel", colorCode);
        remoteViews.setImageViewBitmap(R.id.battimage, ii.getIconBitmap(appContext));
        remoteViews.setTextViewText(R.id.batttext, ii.getDisplayText(appContext));
        remoteViews.setTextColor(R.id.batttext, color);
        ItemIcon item2 = AppUtils.createItemIcon("quick_stayon", colorCode);
        int stayOn = AppUtils.readInt("stayontimeout", 0);
        // A positive timeout shows its seconds, for example 30 gives "30s". -1 shows the icon with
        // a red label and no text, and 0 hides the stay-on group.
        if (stayOn > 0) {
            remoteViews.setImageViewBitmap(R.id.stayon, item2.getIconBitmap(appContext));
            remoteViews.setTextViewText(R.id.stayontext, String.valueOf(stayOn) + "s");
            remoteViews.setTextColor(R.id.stayontext, color);
            remoteViews.setViewVisibility(R.id.rstayon, View.VISIBLE);
        } else if (stayOn == -1) {
            item2.setColorLabel("#FF0000");
            remoteViews.setImageViewBitmap(R.id.stayon, item2.getIconBitmap(appContext));
            remoteViews.setTextViewText(R.id.stayontext, "");

            remoteViews.setViewVisibility(R.id.rstayon, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.rstayon, View.GONE);
        }
        ItemIcon item3 = AppUtils.createItemIcon("watchluminosity", colorCode);
        remoteViews.setImageViewBitmap(R.id.luminosity, item3.getIconBitmap(appContext));
        ItemIcon fav = AppUtils.getFavoriteItem();
        Bitmap b = null;
        // When a favourite shortcut gives an icon, it replaces the brightness text; otherwise the
        // text is shown and the favourite image is cleared.
        if (fav != null) {
            b = fav.getShortcut().getIconBitmap(color);
        }
        if (b == null) {
            remoteViews.setTextViewText(R.id.luminositytext, item3.getDisplayText(appContext));
            remoteViews.setTextColor(R.id.luminositytext, color);
            remoteViews.setImageViewBitmap(R.id.luminosityfav, null);
        } else {
            remoteViews.setImageViewBitmap(R.id.luminosityfav, b);
            remoteViews.setTextViewText(R.id.luminositytext, "");
        }
        remoteViews.setImageViewBitmap(R.id.steps, AppUtils.tintedIcon("steps", color));
        remoteViews.setTextViewText(R.id.stepstext, String.valueOf(AppUtils.getStepCount()));
        remoteViews.setTextColor(R.id.stepstext, color);
        if (AppUtils.readBool("notifinfoheartswitch", true)) {
            remoteViews.setViewVisibility(R.id.rheart, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.heart, AppUtils.tintedIcon("heartempty", color));
            remoteViews.setTextViewText(R.id.hearttext, String.valueOf(AppUtils.readInt("HeartRateSensor", 0)));
            remoteViews.setTextColor(R.id.hearttext, color);
        } else {
            remoteViews.setViewVisibility(R.id.rheart, View.GONE);
        }
        remoteViews.setImageViewBitmap(R.id.timeleft, AppUtils.createItemIcon("batttimeleft", colorCode).getIconBitmap(appContext));
        remoteViews.setImageViewBitmap(R.id.timeleftbatt, ii.getIconBitmap(appContext));

        String part1 = getWatchInfo().getLifeEstimationPart1();
        String resultStr = part1 + "\n" + getWatchInfo().getLifeEstimationPart2();
        AppUtils.log(logTag, "part1", part1);
        // A battery level of -100 hides the time-left group. An empty first part shows a loading
        // icon, and otherwise both estimate parts are shown on two lines.
        if (AppUtils.getWatchBatteryLevel() == -100) {
            remoteViews.setViewVisibility(R.id.rbatttimeleft, View.GONE);
        } else if (part1.equals("")) {
            remoteViews.setViewVisibility(R.id.rbatttimeleft, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.waiting, View.VISIBLE);
            remoteViews.setImageViewBitmap(R.id.waiting, AppUtils.tintedIcon("loading", color));
            remoteViews.setTextViewText(R.id.timelefttext, "");
        } else {
            remoteViews.setViewVisibility(R.id.waiting, View.GONE);
            remoteViews.setTextViewText(R.id.timelefttext, resultStr);
            remoteViews.setTextColor(R.id.timelefttext, color);
        }

        remoteViews.setTextViewText(R.id.title, "Smart Wear System");

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);


        notificationManager.notify(0, builder.build());
    }

    /**
     * Cancels all of this app's notifications, not just id 0.
     */
    public static void cancelNotification() {
        ((NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Asks the watch for its state only when more than notifUpdateInterval has passed since
     * lastNotifUpdate. This method does not change lastNotifUpdate.
     */
    public static void checkNotifUpdate() {
        Long delay = AppUtils.now() - lastNotifUpdate;
        AppUtils.logLong(logTag, "checkIfNeedToUpdateNotif delai", delay);
        if (delay > AppUtils.notifUpdateInterval) {
            AppUtils.requestWatchState();
        }
    }

    /**
     * Replaces watchInfo with the state parsed from the watch data. The three display values are
     * stored in preferences and then removed from the estimator, so only the estimate data stays
     * in it. Then the notification is rebuilt and the control dialog told to update.
     */
    public static void loadWatchState(String barray) {
        AppUtils.log(logTag, "setOnetimeTimer", "setOnetimeTimer");
        watchInfo = new BatteryEstimator(barray);
        // Integer.parseInt throws NumberFormatException if "WatchIconState" is empty or not a
        // number, and the rest of the update is then skipped.
        AppUtils.writeInt("watchstatebatterylevel", Integer.parseInt(watchInfo.getString("WatchIconState")));
        AppUtils.writeString("watchtextbatterylevel", watchInfo.getString("WatchIconText"));
        // The battery level is stored only when present, so an empty value keeps the level saved
        // earlier.
        if (!watchInfo.getString("WatchBattLevel").equals("")) {
            AppUtils.writeInt("WatchBattLevel", Integer.parseInt(watchInfo.getString("WatchBattLevel")));
        }
        watchInfo.remove("WatchIconText");
        watchInfo.remove("WatchIconState");
        watchInfo.remove("WatchBattLevel");

        updateNotifInfo();
        AppUtils.sendLocalMessage("WatchControlDialog", "update");
    }

    /**
     * Creates an empty estimator only when none exists, so data loaded by loadWatchState is kept.
     */
    public static void initWatchInfo() {
        AppUtils.log(logTag, "setOnetimeTimer", "setOnetimeTimer");
        if (watchInfo == null) {
            watchInfo = new BatteryEstimator();
        }
    }

    /**
     * Never returns null: it creates the estimator on first use.
     */
    public static BatteryEstimator getWatchInfo() {
        if (watchInfo == null) {
            initWatchInfo();
        }
        return watchInfo;
    }

    /**
     * Creates the estimator first if needed, then returns its full-charge time text.
     */
    public static String getWatchText() {
        if (watchInfo == null) {
            initWatchInfo();
        }
        return watchInfo.getFullChargeTimeText();
    }

    /**
     * Does nothing until watchInfo exists.
     */
    public static void updateBatteryObserver() {
        AppUtils.log(logTag, "updateBatteryObserver", "updateBatteryObserver");
        if (watchInfo != null) {
            watchInfo.updateEstimate();
        }
    }

    /**
     * Counts screen-on events that follow each other by less than 3000 ms and passes the count on.
     * Example: the first event after a pause gives 0, and three more quick ones give 1, 2 and 3.
     */
    private static void onePress() {
        long currentTime = AppUtils.now();
        long delay = currentTime - lastPressTime;
        // screen-on events less than 3 seconds apart count as consecutive presses
        if (delay < 3000) {
            pressCount++;
        } else {
            pressCount = 0;
        }

        onePressAction(pressCount);
        AppUtils.logLong(logTag, "onePress delay --------------------------------------------- " + String.valueOf(pressCount), delay);
        // The stamp is updated after the action, so the next event is measured from this one.
        lastPressTime = currentTime;
    }

    /**
     * On the watch, a count above 2, which is the fourth quick screen-on or any quick one after
     * it, triggers the quick action with a 100 ms vibration.
     */
    private static void onePressAction(int count) {
        if (AppUtils.isWatch()) {
            AppUtils.logInt(logTag, "onePressAction", count);
            if (count > 2) {
                AppUtils.triggerQuickAction();
                AppUtils.vibrate(appContext, 100);
            }
        }
    }

    /**
     * Called from onCreate on the watch only. It registers this instance for step-counter and
     * step-detector events at normal rate, then starts a heart-rate reading.
     */
    private void registerSensors() {
        SensorManager manager = ((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        manager.getDefaultSensor(65538);
        Sensor stepCounterSensor = manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        Sensor stepDetectorSensor = manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        manager.registerListener(this, stepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL);
        manager.registerListener(this, stepDetectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        startHeartRate();
    }

    /**
     * Runs when "notifinfoheartswitch" (default true) is on. It lazily gets the sensor manager and
     * heart-rate sensor, starts listening, tells the other device with "HeartRateOn" and posts
     * HeartRateOffRunnable 30000 ms later.
     */
    public static void startHeartRate() {
        AppUtils.log(logTag, "testheart", "testheart");
        if (AppUtils.readBool("notifinfoheartswitch", true)) {
            if (sensorManager == null) {
                sensorManager = (SensorManager) (appContext.getSystemService(Context.SENSOR_SERVICE));
            }
            if (heartSensor == null) {
                heartSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
            }
            sensorManager.registerListener(sensorListener, heartSensor, SensorManager.SENSOR_DELAY_NORMAL);
            heartRateListening = true;
            AppUtils.sendKeyValue("HeartRateOn", "");
            Handler handler = new Handler();
            handler.postDelayed(new HeartRateOffRunnable(), 30000);
        }
    }

    /**
     * Dispatches by sensor type. Heart-rate and step-counter values are cut to int, stored and
     * logged, and the heart rate is also sent. The light level is kept in currentLux, and the
     * other types are only logged.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_HEART_RATE) {
            // The cast drops the fraction, so a reading of 72.6 is stored and sent as 72.
            String msg = "" + (int) sensorEvent.values[0];
            AppUtils.writeInt("HeartRateSensor", (int) sensorEvent.values[0]);
            AppUtils.log(logTag, "onSensorChanged TYPE_HEART_RATE msg", msg);
            AppUtils.sendKeyValue("HeartRate", String.valueOf((int) sensorEvent.values[0]));
            // a single reading is enough, stop listening
            sensorManager.unregisterListener(sensorListener, heartSensor);
            heartRateListening = false;
        } else if (sensorEvent.sensor.getType() == 65538) {
            String msg = "" + (int) sensorEvent.values[0];
            AppUtils.log(logTag, "onSensorChanged TYPE_HEART_RATE 2 msg", msg);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            String msg = "Count: " + (int) sensorEvent.values[0];
            // The step counter's value is written to "StepCounterSensor" at each event.
            AppUtils.writeInt("StepCounterSensor", (int) sensorEvent.values[0]);
            AppUtils.log(logTag, "onSensorChanged TYPE_STEP_COUNTER msg", msg);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
            String msg = "Detected at " + AppUtils.nowString();
            AppUtils.log(logTag, "onSensorChanged TYPE_STEP_DETECTOR msg", msg);
        } else if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
            // Kept only on this instance; nothing in this class reads it.
            currentLux = sensorEvent.values[0];
            AppUtils.logFloat(logTag, "onSensorChanged currentLux", currentLux);
        } else {
            AppUtils.log(logTag, "onSensorChanged", "Unknown sensor type");
        }
    }
}
