/*
 * Shows a full-screen activity over the lock screen, and the Action string extra of the launching
 * intent decides what it shows and does. It covers ringing or vibrating alerts (find-phone, timer,
 * broken leash, low battery), a battery-level view, an image view, themed text dialogs and contact
 * pickers for remote call and SMS. onCreate picks the layout, applies theme colours and dispatches
 * on the action to one show method; onClick, onLongClick and onActivityResult branch again on that
 * saved action to decide what to send through AppUtils and when to finish. Ringing screens keep
 * the ringtone and the previous ringer mode in static fields, so onClick and onStop can stop the
 * sound and restore the mode. A held wake lock is tracked by wakeLockHeld so it is released once,
 * and delayed tasks are posted to a Handler with fixed delays.
 */
package com.ralnerel.swb.smartwearapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.telephony.ITelephony;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Clicks on the views that each show method registers reach onClick, which branches on action
 * first and only then, for the dialogs, on the view tag.
 */
public class SplashScreen extends Activity implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Static fields are shared by every instance of this activity and outlive it. callerNumber and
     * callerContact are set by the contact pick and the image screen and read later, for example
     * by the CallMenu click.
     */
    static String callerNumber;
    static String callerContact;
    static String appId;
    static String batteryLevel;
    /**
     * Started by the find-phone, timer and broken-leash screens; onClick and onStop call stop on
     * it for those actions, which relies on the show method having set it first.
     */
    static Ringtone ringtone;
    /**
     * Ringer mode read before a ringing screen forces RINGER_MODE_NORMAL, and written back when
     * the sound is stopped.
     */
    static int savedRingerMode;
    static Boolean splashShown;
    static Boolean showTime;
    static SharedPreferences prefs;
    static Context appContext;
    /**
     * Action extra of the launching intent, set once in onCreate and compared by every handler, so
     * a null value makes the equals calls in onClick, onStop and onActivityResult throw
     * NullPointerException.
     */
    String action;
    String title;
    String message;
    String varName;
    String inputType;
    String notificationId;
    private ThemeSettings themeSettings;
    private static SpeechRecognizer speechRecognizer;
    private String logTag;
    PowerManager.WakeLock wakeLock;
    /**
     * True only between acquireWakeLock and releaseWakeLock; screens that acquire and release at
     * once leave it false.
     */
    boolean wakeLockHeld = false;
    private View pendingView = null;
    private KeyguardManager.KeyguardLock keyguardLock;
    private Boolean flag = false;

    /**
     * Gives logTag a fixed value until onCreate replaces it with the one AppUtils builds from the
     * application context.
     */
    public SplashScreen() {
        logTag = "SplashScreen";

    }

    /**
     * One receiver object serves two registrations with the "Splash" filter: local broadcasts from
     * onCreate to onDestroy, and system broadcasts from onResume to onPause.
     */
    private BroadcastReceiver messageReceiver = new SplashMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = "";

        this.splashShown = true;

        appContext = getApplicationContext();
        logTag = AppUtils.getLogTag(appContext, "SplashScreen");
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true when the preference was never written.
        showTime = prefs.getBoolean("showtime", true);
        appId = AppUtils.getAppId();
        AppUtils.setBoolean(appContext, "donotshowclockatstartup", true);
        // A window feature request must come before setContentView, which is why it runs ahead of
        // the layout choice below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Window window2 = getWindow();
        // These flags turn the screen on, show the window above the lock screen and dismiss a
        // non-secure keyguard, so alerts appear without the user unlocking first.
        window2.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        window2.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window2.setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window2.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window2.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // Device type "2" selects the wear layout; any other value, including the "-1" default
        // when the preference is unset, selects the standard layout.
        String deviceType = AppUtils.getStringPref(appContext, "devicetype", "-1");

        if (deviceType.equals("2")) {
            setContentView(R.layout.splash_screen_wear);

        } else {
            setContentView(R.layout.splash_screen);

        }

        // Cleared again in onDestroy.
        AppUtils.setBoolean(appContext, "SplashScreenOn", true);

        themeSettings = AppUtils.getThemeSettings(appContext);

        RelativeLayout view = (RelativeLayout) findViewById(R.id.background);
        // Default background for the layout just set; the dialog screens replace the layout and
        // colour the new one themselves.
        view.setBackgroundColor(themeSettings.getColorOption(appContext, "appnotification1"));

        // The launching intent must carry extras with an "Action" string; without extras getString
        // is called on null.
        Bundle extras = getIntent().getExtras();
        action = extras.getString("Action");
        Log.i("SplashScreen", action);

        // Each action is compared separately and the values are distinct, so at most one branch
        // runs. Actions without a branch, such as ComposeSMS, CallMenu or IncomingCall, keep the
        // standard layout with only the theme colour.
        if (action.equals("NotificationWhatsappImage")) {
            Log.i("NotificationWhatsappImage", "NotificationWhatsappImage");
            callerContact = AppUtils.getStringPrefWithDefault(appContext, "WhatsappContact", "");
            String whatsappImage = AppUtils.getStringPrefWithDefault(appContext, "WhatsappImage", "");
            showWhatsappImage(whatsappImage);
        }

        if (action.equals("FindMyPhoneReply")) {
            Log.i("FindMyPhoneReply2", "FindMyPhoneReply2");
            showFindMyPhone();

        }

        if (action.equals("OSDTimer")) {
            Log.i("FindMyPhoneReply2", "OSDTimer");
            showOsdTimer();

        }

        if (action.equals("MicrophoneReply")) {
            Log.i("MicrophoneReply", "MicrophoneReply");
            showMicrophoneReply();

        }

        if (action.equals("BrokenLeash")) {
            Log.i("BrokenLeash", "BrokenLeash");
            showBrokenLeash();

        }

        // BatteryLevel arrives as a string; showBattery parses it, so it must be a decimal
        // integer.
        if (action.equals("BatteryLevel")) {

            batteryLevel = extras.getString("BatteryLevel");
            Log.i("BatteryLevel", batteryLevel);
            showBattery();
        }

        if (action.equals("LowBatteryRequest")) {

            batteryLevel = extras.getString("BatteryLevel");
            Log.i("LowBatteryRequest", batteryLevel);
            showLowBattery();
        }

        // Both remote actions open the same phone picker; onActivityResult tells them apart by
        // action.
        if (action.equals("Remotecall")) {
            Log.i("Remotecall", "Remotecall");
            pickContact();
        }

        if (action.equals("RemoteSMS")) {
            Log.i("RemoteSMS", "RemoteSMS");
            pickContact();
        }

        if (action.equals("RemoteClipBoard")) {
            Log.i("RemoteClipBoard", "RemoteClipBoard");
            showComposeSms();
        }

        if (action.equals("Notification")) {
            notificationId = extras.getString("NotificationID");
            Log.i("NotificationID", notificationId);

        }

        if (action.equals("showSplash")) {
            title = extras.getString("titre");
            message = extras.getString("mess");
            Log.i("showSplash titre", title);
            Log.i("mess", message);

            showSplashDialog();

        }

        // texttype is parsed as an integer in showCustomDialog.
        if (action.equals("CustomDialog")) {
            message = extras.getString("mess");
            varName = extras.getString("varname");
            inputType = extras.getString("texttype");

            Log.i("CustomDialog titre", message);
            Log.i("mess", message);

            showCustomDialog();

        }

        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver,
                new IntentFilter("Splash"));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, so each pause and resume cycle stays
        // balanced.
        registerReceiver(messageReceiver,
                new IntentFilter("Splash"));

    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.log(appContext, logTag, "splashscreent", "onpause");
        unregisterReceiver(messageReceiver);



    }

    @Override
    public void onStop() {
        super.onStop();

        releaseWakeLock();
        AppUtils.log(appContext, logTag, "splashscreent", "onstop");
        // For the two ringing actions, stopping the activity silences it the same way a click
        // does: stop the ringtone, restore the saved ringer mode, restore sound when disablesound
        // is set, post SplashRingSyncTask for 1000 ms later, then finish. The single | evaluates
        // both comparisons and gives the same result as ||.
        if(action.equals("FindMyPhoneReply") | action.equals("OSDTimer")){
            ringtone.stop();
            AudioManager manager2 = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            manager2.setRingerMode(savedRingerMode);
            if (AppUtils.getBooleanPref(appContext, "disablesound", false)) {
                AppUtils.restoreSound(appContext);

            }
            new android.os.Handler().postDelayed(new SplashRingSyncTask(this), 1000);
            finish();
        }
        try {
            // speechRecognizer is static and may still be null; the catch absorbs that exception
            // as well as any failure thrown by destroy.
            speechRecognizer.destroy();

        } catch (Exception e) {
            Log.e("SplashScreen", "Exception:" + e.toString());
        }

        AppUtils.cleanup(appContext);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        AppUtils.log(appContext, logTag, "splashscreent", "ondestroy");

        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
        // Only the timer, broken-leash and low-battery screens store a keyguard lock; this
        // re-enables the keyguard when one of them disabled it.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        try {
            speechRecognizer.destroy();

        } catch (Exception e) {
            Log.e("SplashScreen", "Exception:" + e.toString());
        }

        AppUtils.cleanup(appContext);
        AppUtils.setBoolean(appContext, "SplashScreenOn", false);
        AppUtils.clearSplashState(appContext);

    }

    /**
     * Shows the saved image full screen with the app icon and contact name. A held wake lock keeps
     * the screen on until releaseWakeLock runs from onClick or onStop. SplashFinishTask is posted
     * for 15000 ms (15 s) later.
     */
    private void showWhatsappImage(String filename) {

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen bright, and ACQUIRE_CAUSES_WAKEUP turns it on
        // at acquire time even if it was off.
        int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        wakeLock = pm.newWakeLock(levelAndFlags, "bbbb");
        acquireWakeLock();

        ImageView view = (ImageView) findViewById(R.id.fullview);
        view.setImageBitmap(AppUtils.loadBitmap(filename));
        view.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);

        ImageView view2 = (ImageView) findViewById(R.id.icone);
        view2.setImageBitmap(AppUtils.getIconBitmap(appContext, "whatsappicone"));
        view2.setVisibility(View.VISIBLE);

        TextView view3 = (TextView) findViewById(R.id.contact2);
        view3.setText(callerContact);

        new android.os.Handler().postDelayed(new SplashFinishTask(this), 15000);


    }

    private void showFindMyPhone() {
        // With disablesound set, AppUtils.cleanup runs first; onStop and onClick later call
        // AppUtils.restoreSound under the same preference.
        if (AppUtils.getBooleanPref(appContext, "disablesound", false)) {
            AppUtils.cleanup(appContext);
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        wakeLock = pm.newWakeLock(levelAndFlags, "bbbb");
        acquireWakeLock();

        AppUtils.setBoolean(appContext, "NoRingSync", true);

        AudioManager manager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        // Saving the mode before forcing RINGER_MODE_NORMAL lets the ringtone sound on a silenced
        // phone, and lets onClick or onStop put the user's mode back, so a phone set to vibrate
        // returns to vibrate after the alert.
        savedRingerMode = manager.getRingerMode();
        manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notificationUri);
        ringtone.play();
        TextView view = (TextView) findViewById(R.id.toucharea);
        view.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);
        RelativeLayout view2 = (RelativeLayout) findViewById(R.id.background);
        view2.setBackgroundColor(0xFFFFFFFF);
        // The Handler runs SplashSoundTask 40000 ms (40 s) later even if the screen closed
        // earlier, because no callback is removed.
        new android.os.Handler().postDelayed(new SplashSoundTask(this), 40000);

    }

    /**
     * Uses the same ringing sequence as showFindMyPhone, but only pulses the wake lock instead of
     * holding it, disables the keyguard until onDestroy, makes the timer icon the click target and
     * posts SplashSoundFinishTask for 40 s later.
     */
    private void showOsdTimer() {

        if (AppUtils.getBooleanPref(appContext, "disablesound", false)) {
            AppUtils.cleanup(appContext);
        }
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        wakeLock = pm.newWakeLock(levelAndFlags, "bbbb");
        // Acquiring then releasing at once lets ACQUIRE_CAUSES_WAKEUP turn the screen on without
        // keeping the lock, so wakeLockHeld stays false and releaseWakeLock in onStop does not
        // release it again.
        wakeLock.acquire();
        wakeLock.release();
        // Dismiss keyguard
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("SWApp Link");
        lock.disableKeyguard();
        // Kept in the field so onDestroy can re-enable the keyguard.
        keyguardLock = lock;
        AppUtils.setBoolean(appContext, "NoRingSync", true);

        AudioManager manager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        savedRingerMode = manager.getRingerMode();
        manager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notificationUri);
        ringtone.play();
        ImageView view2 = (ImageView) findViewById(R.id.findmyphone);
        view2.setImageBitmap(AppUtils.getIconBitmap(appContext, "timer"));
        view2.setOnClickListener(this);
        view2.setVisibility(View.VISIBLE);

        new android.os.Handler().postDelayed(new SplashSoundFinishTask(this), 40000);

    }

    /**
     * Alerts with a 500 ms vibration and the default notification sound rather than the ringtone.
     * The ringer mode is saved but left unchanged, so the restore in onClick writes back the same
     * mode unless it changed meanwhile. SplashFinishTask2 is posted for 40 s later.
     */
    private void showBrokenLeash() {

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        wakeLock = pm.newWakeLock(levelAndFlags, "bbbb");
        wakeLock.acquire();
        wakeLock.release();
        // Dismiss keyguard
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("SWApp Link");
        lock.disableKeyguard();
        keyguardLock = lock;
        AudioManager manager = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
        savedRingerMode = manager.getRingerMode();

        AppUtils.vibrate(appContext, 500);
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), notificationUri);
        ringtone.play();

        ImageView view3 = (ImageView) findViewById(R.id.findmyphone);
        view3.setImageBitmap(AppUtils.getIconBitmap(appContext, "brokenlinkbig"));
        view3.setOnClickListener(this);
        view3.setVisibility(View.VISIBLE);

        new android.os.Handler().postDelayed(new SplashFinishTask2(this), 40000);

    }

    /**
     * Replaces the layout chosen in onCreate with a themed dialog showing the titre extra as title
     * and the mess extra as text.
     */
    private void showSplashDialog() {
        setContentView(R.layout.splashlayout);
        RelativeLayout view = (RelativeLayout) findViewById(R.id.background);
        view.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog1"));
        LinearLayout view2 = (LinearLayout) findViewById(R.id.background2);
        view2.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog2"));

        TextView callersms = (TextView) findViewById(R.id.notiftext);
        callersms.setTypeface(themeSettings.getTypeface(appContext, "appnotificationtext"));
        callersms.setTextColor(themeSettings.getThemeColor(appContext, "appnotificationtext"));
        callersms.setText(message);

        TextView callersms2 = (TextView) findViewById(R.id.from);
        callersms2.setText(title);
        callersms2.setTypeface(themeSettings.getTypeface(appContext, "appnotificationtitle"));
        callersms2.setTextColor(themeSettings.getThemeColor(appContext, "appnotificationtitle"));

    }

    @SuppressLint("NewApi")
    private void showComposeSms() {
        ClipboardManager clipBoard;
        setContentView(R.layout.composesms);
        RelativeLayout view = (RelativeLayout) findViewById(R.id.background);
        view.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog1"));
        LinearLayout view2 = (LinearLayout) findViewById(R.id.background2);
        view2.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog2"));

        EditText textView = (EditText) findViewById(R.id.smstext);
        textView.setTypeface(themeSettings.getTypeface(appContext, "dialog"));
        textView.setTextColor(themeSettings.getThemeColor(appContext, "dialog"));
        // android.content.ClipboardManager exists from API 11 (Honeycomb); on older devices the
        // box starts empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            clipBoard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            textView.setText(clipBoard.getText());
        }
        TextView callersms = (TextView) findViewById(R.id.callersms);
        callersms.setText(R.string.sendtoremoteclipboard);
        callersms.setTypeface(themeSettings.getTypeface(appContext, "dialogtitre"));
        callersms.setTextColor(themeSettings.getThemeColor(appContext, "dialogtitre"));

        ImageView view3 = (ImageView) findViewById(R.id.cancelsms);
        view3.setImageBitmap(AppUtils.getIconBitmap(appContext, "cancel"));
        view3.setOnClickListener(this);
        view3.setTag(1);

        ImageView view4 = (ImageView) findViewById(R.id.sendsms);
        view4.setImageBitmap(AppUtils.getIconBitmap(appContext, "clipboardbutton"));
        view4.setOnClickListener(this);
        view4.setTag(2);

        ImageView view5 = (ImageView) findViewById(R.id.smsmic);
        view5.setImageBitmap(AppUtils.getIconBitmap(appContext, "googlevoice"));
        view5.setOnClickListener(this);
        view5.setTag(3);

    }

    private void showCustomDialog() {
        setContentView(R.layout.customdialog);
        RelativeLayout view = (RelativeLayout) findViewById(R.id.background);
        view.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog1"));
        LinearLayout view2 = (LinearLayout) findViewById(R.id.background2);
        view2.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog2"));
        TextView callersms = (TextView) findViewById(R.id.callersms);
        callersms.setText(message);

        callersms.setTypeface(themeSettings.getTypeface(appContext, "dialogtitre"));
        callersms.setTextColor(themeSettings.getThemeColor(appContext, "dialogtitre"));
        callersms.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog2"));

        EditText textView = (EditText) findViewById(R.id.text);
        // Expects a decimal InputType value, for example "1" for TYPE_CLASS_TEXT; a null or
        // non-numeric texttype makes parseInt throw NumberFormatException.
        textView.setInputType(Integer.parseInt(inputType));
        textView.setTypeface(themeSettings.getTypeface(appContext, "dialog"));
        textView.setTextColor(themeSettings.getThemeColor(appContext, "dialog"));
        textView.setBackgroundColor(themeSettings.getColorOption(appContext, "dialog2"));

        // Uses the same 1, 2 and 3 tags as the clipboard dialog.
        ImageView view3 = (ImageView) findViewById(R.id.cancelsms);
        view3.setImageBitmap(AppUtils.getIconBitmap(appContext, "cancel"));
        view3.setOnClickListener(this);
        view3.setTag(1);

        ImageView view4 = (ImageView) findViewById(R.id.sendsms);
        view4.setImageBitmap(AppUtils.getIconBitmap(appContext, "check"));
        view4.setOnClickListener(this);
        view4.setTag(2);

        ImageView view5 = (ImageView) findViewById(R.id.smsmic);
        view5.setImageBitmap(AppUtils.getIconBitmap(appContext, "googlevoice"));
        view5.setOnClickListener(this);
        view5.setTag(3);

    }

    /**
     * Call only after wakeLock is assigned; the flag tells releaseWakeLock that there is something
     * to release.
     */
    private void acquireWakeLock() {
        wakeLock.acquire();
        wakeLockHeld = true;
    }

    /**
     * Can be called from onStop and onClick on any screen. It releases only when wakeLockHeld is
     * true, because wake locks are reference counted by default and releasing one that is not held
     * throws. The flag is then cleared, so a second call does nothing.
     */
    private void releaseWakeLock() {
        AppUtils.log(appContext, logTag, "wlrelease", "wlrelease");
        if (wakeLockHeld) {
            wakeLock.release();
        }

        wakeLockHeld = false;
    }

    /**
     * Shows the level with one of five icons plus the number. It neither holds a wake lock nor
     * posts a timeout, so it stays until a click on the icon closes it.
     */
    private void showBattery() {

        RelativeLayout view = (RelativeLayout) findViewById(R.id.background);
        view.setBackgroundColor(themeSettings.getColorOption(appContext, "batterylevel"));

        int batt = Integer.parseInt(batteryLevel);

        ImageView view2 = (ImageView) findViewById(R.id.battery);

        // Comparisons are strictly greater, so each boundary falls to the lower icon: 81 gives
        // bigbatt100, 80 and 61 give bigbatt80, 21 gives bigbatt40, and 20 or below gives
        // bigbatt20.
        if (batt > 80) {
            view2.setImageBitmap(AppUtils.getIconBitmap(appContext, "bigbatt100"));
        } else if (batt > 60) {
            view2.setImageBitmap(AppUtils.getIconBitmap(appContext, "bigbatt80"));
        } else if (batt > 40) {
            view2.setImageBitmap(AppUtils.getIconBitmap(appContext, "bigbatt60"));
        } else if (batt > 20) {
            view2.setImageBitmap(AppUtils.getIconBitmap(appContext, "bigbatt40"));
        } else {
            view2.setImageBitmap(AppUtils.getIconBitmap(appContext, "bigbatt20"));
        }


        view2.setOnClickListener(this);
        view2.setVisibility(View.VISIBLE);

        TextView view3 = (TextView) findViewById(R.id.number);
        // Shows the raw extra followed by " %", for example "75 %".
        view3.setText(batteryLevel + " %");
        view3.setTypeface(themeSettings.getTypeface(appContext, "batterylevel"));
        view3.setTextColor(themeSettings.getThemeColor(appContext, "batterylevel"));

    }

    /**
     * Pulses the wake lock and disables the keyguard like the timer screen, then vibrates for 500
     * ms without sound. It always shows the bigbatt20 icon whatever the level, and posts
     * SplashFinishTask3 for 20000 ms (20 s) later.
     */
    private void showLowBattery() {

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        int levelAndFlags = PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        wakeLock = pm.newWakeLock(levelAndFlags, "bbbb");
        wakeLock.acquire();
        wakeLock.release();
        // Dismiss keyguard
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock lock = keyguardManager.newKeyguardLock("SWApp Link");
        lock.disableKeyguard();
        keyguardLock = lock;

        Vibrator vibe = (Vibrator) getBaseContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(500L);

        Log.i("test","LowBatteryRequest");

        ImageView view3 = (ImageView) findViewById(R.id.battery);
        view3.setImageBitmap(AppUtils.getIconBitmap(appContext, "bigbatt20"));
        view3.setOnClickListener(this);
        view3.setVisibility(View.VISIBLE);

        TextView view = (TextView) findViewById(R.id.contact);
        view.setText("Low Battery on Linked");

        TextView view2 = (TextView) findViewById(R.id.number);
        view2.setText(batteryLevel + " %");


        new android.os.Handler().postDelayed(new SplashFinishTask3(this), 20000);

    }

    /**
     * Only makes the full-screen image clickable; a click then ends the current call through
     * endCall and closes the screen.
     */
    private void showMicrophoneReply() {

        Log.i("FindMyPhoneReply3", "FindMyPhoneReply2");

        ImageView view = (ImageView) findViewById(R.id.fullview);
        view.setOnClickListener(this);
        view.setVisibility(View.VISIBLE);


    }

    // Ends the current call through the hidden telephony interface, reached by reflection.
    private void endCall() {

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        try {

            // Looks up the non-public getITelephony on the runtime TelephonyManager class;
            // setAccessible lets invoke reach it.
            Method m = Class.forName(tm.getClass().getName()).getDeclaredMethod("getITelephony");
            m.setAccessible(true);
            ITelephony telephonyService = (ITelephony) m.invoke(tm);
            telephonyService.endCall();
        } catch (Exception | NoSuchMethodError e) {
            System.out.println("error on end call : " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Handles two request codes: 1001 carries speech recognition results, and 1 carries a picked
     * phone contact. Every result also reaches the RESULT_OK check at the end, so a non-OK speech
     * result logs the warning as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> results = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);

                if (!results.isEmpty()) {
                    TextView textView = (TextView) findViewById(R.id.smstext);
                    // The best match is appended after a space, so "see you" followed by the
                    // result "at six" gives "see you at six".
                    String newText = textView.getText().toString() + " " + results.get(0);
                    textView.setText(newText);
                }

            } else if (resultCode == RecognizerIntent.RESULT_AUDIO_ERROR) {
                showToast("Audio Error");
            } else if (resultCode == RecognizerIntent.RESULT_CLIENT_ERROR) {
                showToast("Client Error");
            } else if (resultCode == RecognizerIntent.RESULT_NETWORK_ERROR) {
                showToast("Network Error");
            } else if (resultCode == RecognizerIntent.RESULT_NO_MATCH) {
                showToast("No Match");
            } else if (resultCode == RecognizerIntent.RESULT_SERVER_ERROR) {
                showToast("Server Error");
            }

            // Only results for request code 1001 are passed to super.onActivityResult.
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 1:
                    Log.i("test", "test");
                    if (data != null) {
                        Uri contactData = data.getData();
                        if (contactData != null) {
                            Cursor c = null;

                            try {
                                // The column order fixes the indexes read below: 0 is the number,
                                // 1 the type and 2 the display name. Only the first row is used.
                                c = getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);

                                if (c != null && c.moveToFirst()) {
                                    String number = c.getString(0);
                                    int type = c.getInt(1);
                                    callerContact = c.getString(2);


                                    // Remotecall sends the number to the other device as
                                    // "RemotecallRequest/<number>" and closes at once.
                                    if (action.equals("Remotecall")) {
                                        Log.i("RemotecallRemotecall", number);
                                        AppUtils.sendValue(appContext, "RemotecallRequest", number);
                                        finish();
                                    } else if (action.equals("RemoteSMS")) {
                                        // RemoteSMS stores the pick in the static fields and
                                        // starts a new SplashScreen with action ComposeSMS and the
                                        // number and name as extras. FLAG_ACTIVITY_NEW_TASK is set
                                        // because the start goes through the base context rather
                                        // than this activity.
                                        callerNumber = number;
                                        Log.i("CallerContact", callerContact);

                                        Intent intent = new Intent(getBaseContext(), SplashScreen.class);
                                        intent.putExtra("Action", "ComposeSMS");
                                        intent.putExtra("CallerNum", callerNumber);
                                        intent.putExtra("CallerContact", callerContact);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        getBaseContext().startActivity(intent);
                                        finish();
                                    }
                                }
                            } finally {
                                // The finally block closes the cursor on every path, including
                                // when reading it throws.
                                if (c != null) {
                                    c.close();
                                }
                            }
                        }
                    }
                    break;
            } // switch
        } else {
            Log.w("SplashScreen", "Warning: activity result not ok");
        }
    }

    void showToast(String text) {
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Opens the system picker limited to phone-number entries; request code 1 routes the result to
     * case 1 in onActivityResult.
     */
    public void pickContact() {
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
        picker.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        startActivityForResult(picker, 1);
    }

    /**
     * Dispatches on action rather than on the clicked view. Each matching branch ends in finish,
     * except RemoteClipBoard with empty text or tag 3, CallMenu with a tag other than 3, and
     * actions with no branch, which all leave the screen open.
     */
    @Override
    public void onClick(View view) {

        if (action.equals("NotificationWhatsappImage")) {
            releaseWakeLock();
            finish();
        }

        // Runs the same silencing sequence as onStop. finish then leads to onStop, which repeats
        // it with the same saved mode and posts SplashRingSyncTask in addition to
        // SplashRingSyncTask2.
        if(action.equals("FindMyPhoneReply") | action.equals("OSDTimer")) {
            ringtone.stop();
            AudioManager manager2 = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            manager2.setRingerMode(savedRingerMode);
            if (AppUtils.getBooleanPref(appContext, "disablesound", false)) {
                AppUtils.restoreSound(appContext);

            }
            new android.os.Handler().postDelayed(new SplashRingSyncTask2(this), 1000);
            finish();
        }
        if (action.equals("BrokenLeash")) {
            ringtone.stop();
            AudioManager manager2 = (AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
            manager2.setRingerMode(savedRingerMode);
            finish();
        }

        if (action.equals("showSplash")) {

            finish();
        }

        if (action.equals("BatteryLevel") |  action.equals("LowBatteryRequest")) {
            Log.i("click", "BatteryLevel");
            finish();
        }

        if (action.equals("RemoteClipBoard")) {

            // Tags come from showComposeSms: 1 cancels and 2 sends. Text such as "hello" goes out
            // as RemoteClipBoardSend and closes the screen; empty text shows a toast and keeps the
            // dialog open.
            Integer tag = (Integer) view.getTag();
            Log.i("RemoteClipBoard", String.valueOf(tag));
            Log.i("click", "RemoteClipBoard");
            if (tag == 1) {
                finish();
            }
            if (tag == 2) {

                EditText textView = (EditText) findViewById(R.id.smstext);
                if (textView.getText() != null) {
                    String smsText = textView.getText().toString();
                    if (smsText.equals("")) {
                        showToast("Enter textView first");
                    } else {
                        AppUtils.sendValue(appContext, "RemoteClipBoardSend", smsText);
                        Log.i("SplashScreen", smsText);
                        finish();
                    }
                }
            }

        }

        if (action.equals("CallMenu")) {

            // callerNumber is the static value from the last RemoteSMS pick, and tag 3 sends it as
            // a RemotecallRequest.
            Integer tag = (Integer) view.getTag();
            Log.i("CallMenu", String.valueOf(tag));
            if (tag == 3) {
                AppUtils.sendValue(appContext, "RemotecallRequest", callerNumber);
                Log.i("CallMenu", "RemotecallRequest");
                finish();
            }

        }


        if (action.equals("MicrophoneReply")) {

            endCall();
            finish();

        }

        Log.i("click", "cliqu\ufffd");
    }

    /**
     * Acts only for IncomingCall. A long click on the view tagged 1 sends TakeCallLoud and closes
     * the screen, and the null check skips untagged views. Returning false leaves the event
     * unconsumed, so the view's normal click handling may still follow.
     */
    @Override
    public boolean onLongClick(View view) {

        if (action.equals("IncomingCall")) {
            Integer tag = (Integer) view.getTag();
            if (tag != null) {
                if (tag == 1) {
                    AppUtils.sendValue(appContext, "TakeCallLoud", "");
                    Log.i("TakeCall", "TakeCallLoud");
                    finish();
                }
            }
        }
        return false;
    }

}
