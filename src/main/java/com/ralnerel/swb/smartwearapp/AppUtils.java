package com.ralnerel.swb.smartwearapp;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralnerel.swb.link.items.StringListBox;

// imports of the core members (preferences, broadcasts, peer messages, launching, time, files, lifecycle)
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.Receivers.SendMessageService;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.StatusSnapshot;
import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.event.records.ActionRecord;
import com.ralnerel.swb.link.items.event.records.DataRecord;
import com.ralnerel.swb.link.items.event.records.MessageRecord;
import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.link.widget.event.NamePair;
// end of the core imports

// imports of the UI members (bitmaps, screen and device, brightness, feedback)
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.StatusSnapshot;
import com.ralnerel.swb.link.items.SwipeItem;
// end of the UI imports

// imports of the domain members (integrations, weather, media, contacts, notifications, data model)
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;
import java.util.TreeSet;

import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.ralnerel.swb.link.Receivers.HarmonyService;
import com.ralnerel.swb.link.Receivers.SMSUtils;
import com.ralnerel.swb.link.Receivers.SendMessageService;
import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.ContactItem;
import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.DisplayStyle;
import com.ralnerel.swb.link.items.GpsPoint;
import com.ralnerel.swb.link.items.GpsTrack;
import com.ralnerel.swb.link.items.HomeConfiguration;
import com.ralnerel.swb.link.items.IftttItem;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemFilterSet;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.MediaPlayerItem;
import com.ralnerel.swb.link.items.MusicTrack;
import com.ralnerel.swb.link.items.NotifItem2;
import com.ralnerel.swb.link.items.NotificationBundle;
import com.ralnerel.swb.link.items.OneKeyItem;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.SosAlert;
import com.ralnerel.swb.link.items.SosItem;
import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.ThemeSettings;
import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.link.notifications.ContactDao;
import com.ralnerel.swb.link.notifications.LocalContact;
import com.ralnerel.swb.link.notifications.NotificationsDataSource;
import com.ralnerel.swb.link.notifications.WearNotification;
// end of the domain imports

/**
 * The app's static helpers: logging, preferences, local broadcasts, peer messages, the
 * "::key::value::key::" records and separator lists, ids and time. The files call them under
 * several names; where names are one operation, one method holds the body and the others call it.
 */
public class AppUtils {

    // ---------------------------------------------------------------- preferences: the one store

    /** Every setting lives in the app's default preferences, kept as text. */
    public static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored value as text, whatever type wrote it; def when absent. */
    public static String getPrefString(Context context, String key, String def) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? def : String.valueOf(value);
    }

    /** "true" and "1" read as true. */
    public static Boolean getPrefBoolean(Context context, String key, boolean def) {
        String value = getPrefString(context, key, null);
        return value == null ? def : value.equals("true") || value.equals("1");
    }

    public static Integer getPrefInt(Context context, String key, int def) {
        try {
            return Integer.parseInt(getPrefString(context, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static Long getPrefLong(Context context, String key, long def) {
        try {
            return Long.parseLong(getPrefString(context, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static Float getPrefFloat(Context context, String key, float def) {
        try {
            return Float.parseFloat(getPrefString(context, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static void putPref(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) { putPref(context, key, String.valueOf(value)); }
    public static void putInt(Context context, String key, int value) { putPref(context, key, String.valueOf(value)); }

    // ---------------------------------------------------------------- logging

    /** Writes one debug line: tag, label and value. */
    public static void log(String tag, String label, Object value) {
        Log.d(tag == null ? "AppUtils" : tag, label + ": " + value);
    }

    /** The Context variants write to the same log. */
    public static void log(Context context, String tag, String label, Object value) {
        log(tag, label, value);
    }

    public static void a(String tag, String label, Object value) { log(tag, label, value); }
    public static void a(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void e(String tag, String label, Object value) { log(tag, label, value); }
    public static void e(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void debugInt(String tag, String label, Object value) { log(tag, label, value); }
    public static void debugLog(String tag, String label, Object value) { log(tag, label, value); }
    public static void debugLog(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logBool(String tag, String label, Object value) { log(tag, label, value); }
    public static void logBoolWithContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logBoolean(String tag, String label, Object value) { log(tag, label, value); }
    public static void logBoolean(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logBooleanEvent(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logBooleanForContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logBooleanValue(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logBooleanWithContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logCondition(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logCount(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logDebug(String tag, String label, Object value) { log(tag, label, value); }
    public static void logDebug(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logDebugWithContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logEvent(String tag, String label, Object value) { log(tag, label, value); }
    public static void logEvent(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logEventBoolean(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logException(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logFlag(String tag, String label, Object value) { log(tag, label, value); }
    public static void logFlag(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logFlagWithContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logFloat(String tag, String label, Object value) { log(tag, label, value); }
    public static void logFloat(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logFloatWithContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logInfo(String tag, String label, Object value) { log(tag, label, value); }
    public static void logInfo(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logInt(String tag, String label, Object value) { log(tag, label, value); }
    public static void logInt(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logIntValue(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logIntWithContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logLong(String tag, String label, Object value) { log(tag, label, value); }
    public static void logLong(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logMessage(String tag, String label, Object value) { log(tag, label, value); }
    public static void logMessage(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logNumber(String tag, String label, Object value) { log(tag, label, value); }
    public static void logNumber(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logState(String tag, String label, Object value) { log(tag, label, value); }
    public static void logStatus(String tag, String label, Object value) { log(tag, label, value); }
    public static void logString(String tag, String label, Object value) { log(tag, label, value); }
    public static void logString(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logStringValue(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logTagCount(String tag, String label, Object value) { log(tag, label, value); }
    public static void logTagFlag(String tag, String label, Object value) { log(tag, label, value); }
    public static void logTagged(String tag, String label, Object value) { log(tag, label, value); }
    public static void logText(String tag, String label, Object value) { log(tag, label, value); }
    public static void logText(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logTextForContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logValue(String tag, String label, Object value) { log(tag, label, value); }
    public static void logValue(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logWithContext(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void logWithoutContext(String tag, String label, Object value) { log(tag, label, value); }
    public static void sendEvent(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void store(Context context, String tag, String label, Object value) { log(tag, label, value); }
    public static void storeInt(Context context, String tag, String label, Object value) { log(tag, label, value); }

    /** Two strings: a tag and a message. */
    public static void logEvent(String tag, String message) { log(tag, message, ""); }
    public static void logTrace(String tag, String message) { log(tag, message, ""); }
    /** Not a log: both callers hand a command to a screen (HarmonyHubScanner "enterip", StartServicesRunnable "StartHarmonyService"). */
    public static void logVerbose(String target, String command) { sendLocalMessage(target, command); }

    public static void logTrace(String tag, String label, String name, String value) {
        log(tag, label + " " + name, value);
    }

    /** Logs at most maxLength characters of the value. */
    public static void logLimited(String tag, String label, String value, int maxLength) {
        log(tag, label, value != null && value.length() > maxLength ? value.substring(0, maxLength) : value);
    }

    public static void logBox(String tag, String label, StringListBox box) {
        log(tag, label, box == null ? null : box.toJson());
    }

    public static void logNotice(Context context, String text) { log("AppUtils", text, ""); }

    // ---------------------------------------------------------------- "::key::value::key::" records

    /** The text between the first two "::key::" markers; "" when the key is absent. */
    public static String getTagValue(String data, String key) {
        if (data == null) return "";
        String mark = "::" + key + "::";
        int start = data.indexOf(mark);
        if (start < 0) return "";
        start += mark.length();
        int end = data.indexOf(mark, start);
        return end < 0 ? data.substring(start) : data.substring(start, end);
    }

    public static String extractField(String data, String key) { return getTagValue(data, key); }
    public static String extractTag(String data, String key) { return getTagValue(data, key); }
    public static String extractValue(String data, String key) { return getTagValue(data, key); }
    public static String getField(String data, String key) { return getTagValue(data, key); }
    /** The whole content of the key tag, up to its last mark: data that holds a record with the same tag stays whole. */
    public static String getTagContent(String data, String key) {
        if (data == null) return "";
        String mark = "::" + key + "::";
        int start = data.indexOf(mark);
        if (start < 0) return "";
        start += mark.length();
        int end = data.lastIndexOf(mark);
        return end < start ? data.substring(start) : data.substring(start, end);
    }

    public static String extractTagData(String data, String key) { return getTagValue(data, key); }
    public static String extractTaggedField(String data, String key) { return getTagValue(data, key); }
    public static String getConfigValue(String data, String key) { return getTagValue(data, key); }

    /** The value of key, or def when the record does not hold the key. */
    public static String getTagValueOr(String data, String key, String def) {
        return data != null && data.contains("::" + key + "::") ? getTagValue(data, key) : def;
    }

    // ---------------------------------------------------------------- separator lists

    /** Appends item to a separator-joined list; an empty list becomes the item alone. */
    public static String appendWithSeparator(String list, String separator, String item) {
        return list == null || list.equals("") ? item : list + separator + item;
    }

    public static String addSeparated(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String appendEntry(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String appendItem(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String appendSegment(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String appendSeparated(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String appendTagged(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String appendValue(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String joinWithSeparator(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }
    public static String mergeEntries(String list, String separator, String item) { return appendWithSeparator(list, separator, item); }

    /** Splits on the literal separator. */
    public static String[] split(String s, String separator) {
        return s.split(Pattern.quote(separator));
    }

    public static String[] splitBy(String s, String separator) { return split(s, separator); }
    public static String[] splitString(String s, String separator) { return split(s, separator); }
    public static String[] splitTagged(String s, String separator) { return split(s, separator); }
    public static String[] splitItems(String s, String separator) { return split(s, separator); }

    /** Drops the empty and the repeated entries of a separator-joined list. */
    public static String normalizeList(String list, String separator) {
        LinkedHashSet<String> kept = new LinkedHashSet<String>();
        for (String item : split(list, separator)) {
            if (!item.equals("")) kept.add(item);
        }
        String result = "";
        for (String item : kept) result = appendWithSeparator(result, separator, item);
        return result;
    }

    public static String cleanList(String list, String separator) { return normalizeList(list, separator); }

    // ---------------------------------------------------------------- time and ids

    private static final AtomicLong lastId = new AtomicLong();

    /** Current time in milliseconds. */
    public static Long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** A new id, unique in this process and increasing: the time in ms, or one more than the last id. */
    public static String uniqueId() {
        long now = System.currentTimeMillis();
        long prev;
        do {
            prev = lastId.get();
        } while (!lastId.compareAndSet(prev, Math.max(now, prev + 1)));
        return String.valueOf(Math.max(now, prev + 1));
    }

    public static String newMessageId() { return uniqueId(); }
    public static String newMessageId(Context context) { return uniqueId(); }

    // ================================================================ core members
    // (preference names, timestamps, local broadcasts, peer messages, launching, time and ids, files, lifecycle)

    // ---------------------------------------------------------------- preferences: the other names
    // Every name reads or writes the one store above. The names without a Context use the app's.

    // read a String (Context, key, default)
    public static String getPref(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getStringPref(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getString(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getStoredString(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getSharedPref(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getStringPreference(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getStringPrefWithDefault(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String loadString(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String loadStringPref(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String loadStringPreference(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String readString(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String readStringPref(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String readSetting(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getStringValue(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getSettingPref(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getSetting(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getStringSetting(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getSettingString(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getStatusValue(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static String getString(Context context, String key) { return getPrefString(context, key, ""); }

    /** A boolean setting read as text: "true" or "false". */
    public static String getStoredString(Context context, String key, boolean def) { return getPrefString(context, key, String.valueOf(def)); }

    // read a String without a Context: (key, default), or (key) with "" as the default
    public static String getPrefString(String key, String def) { return getPrefString(MyApp.appContext, key, def); }
    public static String getPreference(String key, String def) { return getPrefString(MyApp.appContext, key, def); }
    public static String getStringSetting(String key, String def) { return getPrefString(MyApp.appContext, key, def); }
    public static String getGlobalString(String key, String def) { return getPrefString(MyApp.appContext, key, def); }
    public static String getPreference(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static String getSetting(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static String getStoredString(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static String getStringValue(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static String getSavedString(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static String getStoredValue(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static String getString(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static String readString(String key) { return getPrefString(MyApp.appContext, key, ""); }

    // write a String (Context, key, value)
    public static void putPrefString(Context context, String key, String value) { putPref(context, key, value); }
    public static void putString(Context context, String key, String value) { putPref(context, key, value); }
    public static void putStringPref(Context context, String key, String value) { putPref(context, key, value); }
    public static void putSharedPref(Context context, String key, String value) { putPref(context, key, value); }
    public static void putSetting(Context context, String key, String value) { putPref(context, key, value); }
    public static void savePreference(Context context, String key, String value) { putPref(context, key, value); }
    public static void saveSetting(Context context, String key, String value) { putPref(context, key, value); }
    public static void saveString(Context context, String key, String value) { putPref(context, key, value); }
    public static void saveStringPref(Context context, String key, String value) { putPref(context, key, value); }
    public static void savePrefString(Context context, String key, String value) { putPref(context, key, value); }
    public static void saveValue(Context context, String key, String value) { putPref(context, key, value); }
    public static void setPrefString(Context context, String key, String value) { putPref(context, key, value); }
    /** A setting the user changed: stored, and sent to the other device (syncPref). */
    public static void setString(Context context, String key, String value) { putPref(context, key, value); syncPref(context, "String", key, value); }
    public static void setStringPref(Context context, String key, String value) { setString(context, key, value); }
    public static void setStatusValue(Context context, String key, String value) { putPref(context, key, value); }
    public static void setTarget(Context context, String key, String value) { putPref(context, key, value); }
    /** A settings-list choice (the second radio button): stored, and sent to the other device. */
    public static void setFlag(Context context, String key, String value) { setString(context, key, value); }
    /**
     * The stored value; def when absent. Its one caller, SetWebPageFragment, reads "currentwebpage"
     * as PhoneActivity set it for the page to edit.
     */
    public static String storeString(Context context, String key, String def) { return getPrefString(context, key, def); }
    public static void storeValue(Context context, String key, String value) { putPref(context, key, value); }
    public static void writeContextString(Context context, String key, String value) { putPref(context, key, value); }
    public static void g(Context context, String key, String value) { putPref(context, key, value); }

    // write a String without a Context
    public static void putString(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void putData(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void savePref(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void saveSetting(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void saveString(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void setPref(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void setPreference(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void setStringPreference(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void storeSetting(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void storeValue(String key, String value) { putPref(MyApp.appContext, key, value); }
    public static void writeString(String key, String value) { putPref(MyApp.appContext, key, value); }

    // read a boolean (Context, key, default)
    public static boolean getBoolean(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getBooleanPref(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getBoolPref(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getStoredBoolean(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getSharedBooleanPref(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getBooleanSetting(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getBooleanPreference(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getBooleanFlag(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getFlag(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean getSetting(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean readBoolean(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean readBooleanFlag(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean readBooleanSetting(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean readFlag(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean readContextBool(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean loadBooleanPreference(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean checkBoolean(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    public static boolean isSettingEnabled(Context context, String key, boolean def) { return getPrefBoolean(context, key, def); }
    /** Callers take .booleanValue() of the result. */
    public static Boolean getPrefBoolean(Context context, String key, Boolean def) { return getPrefBoolean(context, key, def.booleanValue()); }
    public static Boolean getSetting(Context context, String key) { return getPrefBoolean(context, key, false); }

    // read a boolean without a Context
    public static boolean readBool(String key, boolean def) { return getPrefBoolean(MyApp.appContext, key, def); }
    public static boolean readBoolean(String key, boolean def) { return readBool(key, def); }
    public static boolean readFlag(String key, boolean def) { return readBool(key, def); }
    public static boolean getFlag(String key, boolean def) { return readBool(key, def); }
    public static boolean getBoolean(String key, boolean def) { return readBool(key, def); }
    public static boolean getBooleanSetting(String key, boolean def) { return readBool(key, def); }
    public static boolean getBoolSetting(String key, boolean def) { return readBool(key, def); }
    public static boolean getBooleanFlag(String key, boolean def) { return readBool(key, def); }
    public static boolean getBooleanPref(String key, boolean def) { return readBool(key, def); }
    public static boolean getBoolPref(String key, boolean def) { return readBool(key, def); }
    public static boolean getPrefBoolean(String key, boolean def) { return readBool(key, def); }
    public static boolean getSettingBoolean(String key, boolean def) { return readBool(key, def); }
    public static boolean getStoredFlag(String key, boolean def) { return readBool(key, def); }
    public static boolean getPreference(String key, boolean def) { return readBool(key, def); }
    public static boolean isSettingOn(String key, boolean def) { return readBool(key, def); }
    public static boolean isSwitchOn(String key, boolean def) { return readBool(key, def); }
    public static boolean c(String key, boolean def) { return readBool(key, def); }

    // write a boolean (Context, key, value)
    public static void putBooleanPref(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void putBoolPref(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void putPrefBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void putSharedBooleanPref(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void putSetting(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void putStatus(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void saveBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void saveBooleanPref(Context context, String key, boolean value) { setBoolean(context, key, value); }
    public static void saveBooleanPreference(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void savePreference(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void saveFlag(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void saveStateFlag(Context context, String key, boolean value) { putBoolean(context, key, value); }
    /** A switch the user changed: stored, and sent to the other device (syncPref). */
    public static void setBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); syncPref(context, "Boolean", key, String.valueOf(value)); }
    public static void setBooleanPref(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void setPrefBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void setFlag(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void setTransientValue(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void storeBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void storePrefBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void writeBoolean(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void g(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void h(Context context, String key, boolean value) { putBoolean(context, key, value); }
    public static void i(Context context, String key, boolean value) { putBoolean(context, key, value); }

    /** Writes the flag and the time of the write (key + "Time"), which getFlagWithin reads. */
    public static void writeBool(String key, boolean value) {
        putBoolean(MyApp.appContext, key, value);
        markTime(key + "Time");
    }

    // write a boolean without a Context
    public static void setFlag(String key, boolean value) { writeBool(key, value); }
    public static void writeFlag(String key, boolean value) { writeBool(key, value); }
    public static void writeBoolean(String key, boolean value) { writeBool(key, value); }
    public static void setBooleanFlag(String key, boolean value) { writeBool(key, value); }
    public static void setBooleanSetting(String key, boolean value) { writeBool(key, value); }
    public static void setBoolPref(String key, boolean value) { writeBool(key, value); }
    public static void setSettingBoolean(String key, boolean value) { writeBool(key, value); }
    public static void saveBoolean(String key, boolean value) { writeBool(key, value); }
    public static void saveBooleanPref(String key, boolean value) { writeBool(key, value); }
    public static void saveRefFlag(String key, boolean value) { writeBool(key, value); }
    public static void storeBoolean(String key, boolean value) { writeBool(key, value); }
    public static void storeFlag(String key, boolean value) { writeBool(key, value); }
    public static void putBool(String key, boolean value) { writeBool(key, value); }
    public static void putBoolean(String key, boolean value) { writeBool(key, value); }
    public static void b(String key, boolean value) { writeBool(key, value); }

    // read an int (Context, key, default)
    public static int getIntPref(Context context, String key, int def) { return getPrefInt(context, key, def); }
    public static int getInt(Context context, String key, int def) { return getPrefInt(context, key, def); }
    public static int getInteger(Context context, String key, int def) { return getPrefInt(context, key, def); }
    public static int getIntPreference(Context context, String key, int def) { return getPrefInt(context, key, def); }
    public static int getSettingInt(Context context, String key, int def) { return getPrefInt(context, key, def); }
    public static int readContextInt(Context context, String key, int def) { return getPrefInt(context, key, def); }
    /** Callers take .intValue() of the result. */
    public static Integer readInteger(Context context, String key, int def) { return getPrefInt(context, key, def); }

    /** An int kept as text, with a text default such as "0". */
    public static int getPrefInt(Context context, String key, String def) {
        int defInt;
        try {
            defInt = Integer.parseInt(def.trim());
        } catch (NumberFormatException e) {
            defInt = 0;
        }
        return getPrefInt(context, key, defInt);
    }

    public static int getIntPref(Context context, String key, String def) { return getPrefInt(context, key, def); }
    public static int getStringAsInt(Context context, String key, String def) { return getPrefInt(context, key, def); }
    public static int getIntFromStringPref(Context context, String key, String def) { return getPrefInt(context, key, def); }
    public static int getHotzonePref(Context context, String key, String def) { return getPrefInt(context, key, def); }

    // read an int without a Context; some callers take .intValue() of the result
    public static Integer getIntPref(String key, int def) { return getPrefInt(MyApp.appContext, key, def); }
    public static Integer getPrefInt(String key, int def) { return getPrefInt(MyApp.appContext, key, def); }
    public static int getSavedInt(String key, int def) { return getPrefInt(MyApp.appContext, key, def); }
    public static int getIntSetting(String key, int def) { return getPrefInt(MyApp.appContext, key, def); }
    public static int readInt(String key, int def) { return getPrefInt(MyApp.appContext, key, def); }
    /** Watch states ("watchstate" + ref, "WatchConnectionState", the stay-on timeouts) live in the same store. */
    public static int getWatchInt(String key, int def) { return getPrefInt(MyApp.appContext, key, def); }

    // write an int (Context, key, value)
    public static void putIntPref(Context context, String key, int value) { putInt(context, key, value); }
    public static void putIntSetting(Context context, String key, int value) { putInt(context, key, value); }
    /** A settings-list value (the spinners' key+"val"): stored, and sent to the other device (syncPref). */
    public static void putIntValue(Context context, String key, int value) { putInt(context, key, value); syncPref(context, "Int", key, String.valueOf(value)); }
    public static void saveInt(Context context, String key, int value) { putInt(context, key, value); }
    public static void saveIntPref(Context context, String key, int value) { putInt(context, key, value); }
    public static void saveIntSetting(Context context, String key, int value) { putInt(context, key, value); }
    public static void setIntPref(Context context, String key, int value) { putInt(context, key, value); }

    // write an int without a Context
    public static void putInt(String key, int value) { putInt(MyApp.appContext, key, value); }
    public static void setIntPref(String key, int value) { putInt(MyApp.appContext, key, value); }
    public static void setStoredInt(String key, int value) { putInt(MyApp.appContext, key, value); }
    public static void writeInt(String key, int value) { putInt(MyApp.appContext, key, value); }
    public static void setIntSetting(String key, int value) { putInt(MyApp.appContext, key, value); }

    // write and log: the second argument is the caller's log tag
    public static void saveBoolean(Context context, String tag, String key, boolean value) {
        log(tag, key, value);
        putBoolean(context, key, value);
    }

    public static void saveInt(Context context, String tag, String key, int value) {
        log(tag, key, value);
        putInt(context, key, value);
    }

    /** Screen flags that no reader checks: the keyboard screens, and the watch app grid. */
    public static void setKeyboardActive(Context context, boolean value) { putBoolean(context, "KeyboardActive", value); }
    public static void setActive(Context context, boolean value) { setKeyboardActive(context, value); }
    public static void setGridActive(Context context, boolean value) { putBoolean(context, "GridActive", value); }
    public static void setStateFlag(Context context, boolean value) { putBoolean(context, "GridAppViewOn", value); }

    /** A resource integer. */
    public static int getInteger(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }

    /** The vibration code played from the settings: ";"-separated tokens, "0" a dot, others a dash. */
    public static String getStoredCode(Context context) { return getPrefString(context, "vibratecode", ""); }

    /** The phone shows panels and icons only in its editors, so there an icon tap edits it; the watch runs it. */
    public static boolean isEditMode(Context context) { return isPhone(context); }
    public static boolean isEditMode() { return isEditMode(MyApp.appContext); }

    /** The store is read live, so there is nothing to reload. */
    public static void refreshPrefs() {
        log("AppUtils", "refreshPrefs", "");
    }

    /** Stores a bitmap as base64 text. */
    public static void store(Context context, String key, Bitmap bitmap) {
        putPref(context, key, encodeBitmap(bitmap));
    }

    // the "AllApp" app lists: the local list under "AllApp", the other device's under "remoteAllApp"
    public static String getKeyPrefix(Context context) { return ""; }
    public static String getAllAppPrefix(Context context) { return getKeyPrefix(context); }
    public static String getWatchPrefix(Context context) { return getKeyPrefix(context); }
    public static String getRemotePrefix(Context context) { return "remote"; }

    // settings received from the other device

    /** One "Type:part:key:part:value" entry (PreferenceUpdateTask): the value is stored under key. */
    public static void applyPreference(Context context, String entry) {
        String[] parts = split(entry, ":part:");
        if (parts.length >= 2) putPref(context, parts[1], parts.length > 2 ? parts[2] : "");
    }

    public static void applyPreference2(Context context, String entry) { applyPreference(context, entry); }

    /** The whole list of entries, joined by ":pref:" (the "thepreferences" text). */
    public static void applyPreferences(Context context, String list) {
        for (String entry : split(list, ":pref:")) {
            if (!entry.equals("")) applyPreference(context, entry);
        }
    }

    /** Records a setting in "thepreferences" and sends it to the other device when it changed. */
    public static void syncPref(Context context, String type, String key, String value) {
        new PreferenceUpdateTask(context, value, type, key).execute();
    }

    public static void syncPreference(Context context, String type, String key, String value) { syncPref(context, type, key, value); }

    /** The phone start (StartActivity): "devicetype" is "0" unless already set. */
    public static void setupDefaults(Context context) {
        if (!prefs(context).contains("devicetype")) putPref(context, "devicetype", "0");
    }

    public static void applyDefaults(Context context) { log("AppUtils", "applyDefaults", ""); }

    /** A harmony-style settings file: the text under key is written as settingsPath/fileName. */
    public static void saveSettings(Context context, int pathRes, int nameRes, String key, String def) {
        writeFile(context, getPrefString(context, key, def), context.getString(nameRes), context.getString(pathRes));
    }

    /** Writes data into the file key in the directory settingsPath. */
    public static void saveSetting(Context context, String data, String key, String settingsPath) {
        writeFile(context, data, key, settingsPath);
    }

    /** The SOS item is kept as text under "SosItem". */
    public static void saveConfig(Context context, String data) { putPref(context, "SosItem", data); }

    // ---------------------------------------------------------------- timestamps kept in preferences
    // A mark is the current time in ms, kept as text; elapsed times are in ms. A key never marked
    // counts as marked at 0, so a long time has passed since it.

    public static void markTime(Context context, String key) { putPref(context, key, currentTimeString()); }
    public static void markTime(String key) { markTime(MyApp.appContext, key); }
    public static void saveTimestamp(Context context, String key) { markTime(context, key); }
    public static void recordEvent(Context context, String key) { markTime(context, key); }
    public static void startTiming(String key) { markTime(MyApp.appContext, key); }

    public static void putTimePref(Context context, String key, long time) { putPref(context, key, String.valueOf(time)); }

    /** Ms since the time kept as text in stamp; text that is not a number counts as 0. */
    public static long elapsedSince(String stamp) {
        long then;
        try {
            then = Long.parseLong(stamp.trim());
        } catch (NumberFormatException e) {
            then = 0;
        }
        return System.currentTimeMillis() - then;
    }

    public static long elapsedSinceTime(String stamp) { return elapsedSince(stamp); }
    public static long millisSince(String stamp) { return elapsedSince(stamp); }

    public static long elapsedSince(Context context, String key) { return elapsedSince(getPrefString(context, key, "0")); }
    public static long getElapsedSince(Context context, String key) { return elapsedSince(context, key); }
    public static long getElapsed(Context context, String key) { return elapsedSince(context, key); }
    /** Callers take .longValue() of these. */
    public static Long getElapsedTime(Context context, String key) { return elapsedSince(context, key); }
    public static Long getDelay(Context context, String key) { return elapsedSince(context, key); }
    public static Long elapsedSinceStored(Context context, String key) { return elapsedSince(context, key); }

    /** The flag counts as set only within window ms of its last write (writeBool marks key + "Time"). */
    public static boolean getFlagWithin(String key, boolean def, long window) {
        return readBool(key, def) && elapsedSince(MyApp.appContext, key + "Time") < window;
    }

    public static boolean getFlagWithTimeout(String key, boolean def, long window) { return getFlagWithin(key, def, window); }

    /**
     * True when the flag is set, or when window ms have passed since the last time this returned
     * true; a true answer marks key + "Time".
     */
    public static boolean isIntervalElapsed(Context context, String key, boolean def, long window) {
        boolean due = getPrefBoolean(context, key, def) || elapsedSince(context, key + "Time") > window;
        if (due) markTime(context, key + "Time");
        return due;
    }

    /** The delay in ms before a vibration pattern starts: the stealth screen's postpone delay. */
    public static int getStartDelay(Context context) { return getPostponeDelay(context); }

    // ---------------------------------------------------------------- time, ids, formatting, validation

    /** The current time in ms, as text. */
    public static String currentTimeString() { return String.valueOf(System.currentTimeMillis()); }
    public static String getTimestamp() { return currentTimeString(); }
    public static String currentTimestamp() { return currentTimeString(); }
    public static String nowString() { return currentTimeString(); }
    public static String as() { return currentTimeString(); }

    /** The current time in ms. */
    public static long now() { return System.currentTimeMillis(); }
    public static long nowMillis() { return now(); }
    public static long at() { return now(); }
    public static Long getTimeLong() { return now(); }
    public static Long currentTime() { return now(); }

    // new ids and refs
    public static String generateId() { return uniqueId(); }
    public static String generateRef() { return uniqueId(); }
    public static String newRef() { return uniqueId(); }
    public static String newTag() { return uniqueId(); }
    public static String getUniqueId() { return uniqueId(); }
    public static String newUniqueId() { return uniqueId(); }
    public static String getRefId() { return uniqueId(); }
    public static String nextFileId() { return uniqueId(); }
    public static String getAppId() { return uniqueId(); }

    /** A key made of the text, for comparing with a stored key. */
    public static String makeKey(String text) { return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", ""); }
    public static String makeKey(String first, String second) { return makeKey(first + second); }

    // timeouts in seconds (MyApp.keepScreenOn: 0 keeps the configured timeout, -1 no limit)
    public static int defaultTimeout = 0;
    public static int extendedTimeout = 60;
    /** The auto-run delay, in minutes. */
    public static int defaultAutoRunDelay = 60;
    // battery estimate windows and the notification refresh interval, in ms
    public static Long maxChargeStateDelay = 300000L;
    public static Long maxBattSpeedDelay = 900000L;
    public static Long notifUpdateInterval = 60000L;

    // resource strings
    public static String getString(int resId) { return MyApp.appContext.getString(resId); }
    public static String getResString(int resId) { return getString(resId); }
    public static String getStringRes(int resId) { return getString(resId); }

    /** The string resource named name; the name itself when there is none (a number, such as a phone type code, included). */
    public static String getStringByName(Context context, String name) {
        int id = context.getResources().getIdentifier(context.getPackageName() + ":string/" + name, null, null);
        return id == 0 ? name : context.getString(id);
    }

    public static String getLocalizedString(Context context, String name) { return getStringByName(context, name); }
    public static String resolveLabel(Context context, String name) { return getStringByName(context, name); }

    /** The value of the static int field name of the class; 0 when there is none. */
    public static int resolveId(String name, Class<?> type) {
        try {
            return type.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /** Empty cells that fill the last row of a grid of count items; extra is added per row filled. */
    public static int getMissingCount(int count, int columns, int extra) {
        if (columns <= 0) return 0;
        int rest = count % columns;
        return rest == 0 ? 0 : (columns - rest) * extra;
    }

    public static int getMissingGridCells(int count, int columns, int extra) { return getMissingCount(count, columns, extra); }
    public static int countPaddingCells(int count, int columns, int extra) { return getMissingCount(count, columns, extra); }

    // checks
    public static boolean hasContent(String s) { return s != null && !s.equals(""); }
    public static boolean isNotEmpty(String s) { return hasContent(s); }
    public static boolean hasValue(Object o) { return o != null && !String.valueOf(o).equals(""); }
    public static boolean isEqual(String a, String b) { return a == null ? b == null : a.equals(b); }

    /** Settings that take part in "thepreferences" (the list synced to the other device). */
    public static boolean isPrefKey(String key) { return hasContent(key); }

    public static boolean isValidEmail(String s) {
        return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    public static boolean isValidIp(String s) {
        if (s == null || !s.matches("\\d{1,3}(\\.\\d{1,3}){3}")) return false;
        for (String part : s.split("\\.")) {
            if (Integer.parseInt(part) > 255) return false;
        }
        return true;
    }

    public static boolean isValidUrl(String s) {
        return s != null && android.util.Patterns.WEB_URL.matcher(s.trim()).matches();
    }

    public static boolean isValidJson(String s) {
        if (s == null) return false;
        try {
            new JSONObject(s);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    // number and date formatting
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(Long time, String pattern) { return formatDate(time.longValue(), pattern); }
    public static String formatDate(Date date, String pattern) { return formatDate(date.getTime(), pattern); }

    /** A time kept as text (ms); "" when the text is not a number. */
    public static String formatDate(String time, String pattern) {
        try {
            return formatDate(Long.parseLong(time.trim()), pattern);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    public static String formatTime(long time, String pattern) { return formatDate(time, pattern); }
    public static String formatTime(String time, String pattern) { return formatDate(time, pattern); }
    public static String formatTime(Long time) { return formatDate(time, "HH:mm:ss"); }

    public static String formatDecimal(float value, int decimals) {
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    /** The day of the month of a time in ms. */
    public static int getDay(Long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The day offset of a weather tag: the letter after WF, WFA being the forecast's first day
     * (today) and WFG six days on, e.g. "WFCWS" is in two days; 0 for the current codes WC, WT.
     */
    public static int getDayOffset(String tag) {
        return tag != null && tag.matches("^WF[A-G].*") ? tag.charAt(2) - 'A' : 0;
    }

    /**
     * The kind of a weather tag: the code less its weather prefix (WC, WT or WFA..WFG, as
     * SelectWeatherTypeActivity builds it), e.g. "WFBWS" gives "WS".
     */
    public static String getTagType(String tag) {
        return tag == null ? "" : tag.replaceFirst("^W(C|T|F[A-G])", "");
    }

    public static String getTimeZoneName(Context context) { return TimeZone.getDefault().getDisplayName(false, TimeZone.LONG); }
    public static String getTimeZoneShort(Context context) { return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT); }

    /** (hour, minute) as minutes since midnight. */
    public static int toMinutes(int hour, int minute) { return hour * 60 + minute; }
    public static int encodeTime(int hour, int minute) { return toMinutes(hour, minute); }

    /** The hour and the minute of "H:mm" text; 0 for a missing part. */
    public static int parseHour(String time) { return parseTimePart(time, 0); }
    public static int parseMinute(String time) { return parseTimePart(time, 1); }

    private static int parseTimePart(String time, int index) {
        String[] parts = time == null ? new String[0] : time.split(":");
        try {
            return parts.length > index ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final String[] NUMBER_WORDS = {"zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen",
            "eighteen", "nineteen"};
    private static final String[] TENS_WORDS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};

    /** A number below 100 in words, e.g. 42 gives "forty-two"; other numbers as digits. */
    public static String numberToText(int n) {
        if (n < 0 || n >= 100) return String.valueOf(n);
        if (n < 20) return NUMBER_WORDS[n];
        return TENS_WORDS[n / 10] + (n % 10 == 0 ? "" : "-" + NUMBER_WORDS[n % 10]);
    }

    public static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static float toFloat(String s) { return (float) toDouble(s); }

    public static long toLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static Uri parseUri(String s) { return Uri.parse(s); }

    public static List toCharList(String s) {
        List list = new ArrayList();
        for (char c : s.toCharArray()) list.add(String.valueOf(c));
        return list;
    }

    /** Typed text as one line. */
    public static String formatMessage(String text) { return text == null ? "" : text.trim(); }

    /** The address as given, with "http://" when it has no scheme. */
    public static String buildRequestUrl(String url) { return url.contains("://") ? url : "http://" + url; }

    /** The text spoken while a widget group loads. */
    public static String loadingText = "Loading";

    // ---------------------------------------------------------------- local broadcasts
    // Action = the target component's name; extras: "Message" = the command, then further String
    // pairs. Every broadcast carries a new "id" (receivers drop one without an id, or a repeat of
    // the last one); a caller's own "id" pair replaces it.

    private static void localBroadcast(Context context, String target, String... pairs) {
        Intent intent = new Intent(target);
        intent.putExtra("id", newMessageId());
        for (int k = 0; k + 1 < pairs.length; k += 2) {
            intent.putExtra(pairs[k], pairs[k + 1]);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    // (Context, target, "Message", command)
    public static void sendMessage(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void sendLocalMessage(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void notifyComponent(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void broadcast(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void broadcastMessage(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void broadcastExtra(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void sendLocalBroadcast(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void sendToActivity(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void sendStringExtra(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void sendCommand(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }
    public static void saveItemValue(Context context, String target, String key, String value) { localBroadcast(context, target, key, value); }

    // (Context, target, "Message", command, key, extra)
    public static void sendMessage(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void sendLocalMessage(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void sendMessageWithExtra(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void sendLocalMessageWithExtra(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void notifyComponentWithData(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void broadcastWithExtra(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void broadcastWithTwoExtras(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void broadcastExtras(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void sendFragmentMessage(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void sendPanelCommand(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    public static void sendToReceiver(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }
    /** The stealth editor is open under the pattern list: the new pattern goes to its receiver. */
    public static void startNamedActivityWithExtras(Context context, String target, String key, String value, String key2, String value2) { localBroadcast(context, target, key, value, key2, value2); }

    // (Context, target, "Message", command, key, extra, key, extra)
    public static void sendMessage(Context context, String target, String key, String value, String key2, String value2, String key3, String value3) { localBroadcast(context, target, key, value, key2, value2, key3, value3); }
    public static void sendMessageWithExtras(Context context, String target, String key, String value, String key2, String value2, String key3, String value3) { localBroadcast(context, target, key, value, key2, value2, key3, value3); }
    public static void sendActivityMessage(Context context, String target, String key, String value, String key2, String value2, String key3, String value3) { localBroadcast(context, target, key, value, key2, value2, key3, value3); }
    public static void sendFragmentMessage(Context context, String target, String key, String value, String key2, String value2, String key3, String value3) { localBroadcast(context, target, key, value, key2, value2, key3, value3); }
    public static void broadcastWithThreeExtras(Context context, String target, String key, String value, String key2, String value2, String key3, String value3) { localBroadcast(context, target, key, value, key2, value2, key3, value3); }
    public static void sendBroadcast(Context context, String target, String key, String value, String key2, String value2, String key3, String value3) { localBroadcast(context, target, key, value, key2, value2, key3, value3); }

    // (Context, target, command)
    public static void sendMessage(Context context, String target, String command) { localBroadcast(context, target, "Message", command); }
    public static void broadcast(Context context, String target, String command) { localBroadcast(context, target, "Message", command); }

    // no Context: (target, command)
    public static void sendLocalMessage(String target, String command) { localBroadcast(MyApp.appContext, target, "Message", command); }
    public static void sendMessage(String target, String command) { sendLocalMessage(target, command); }
    public static void notifyActivity(String target, String command) { sendLocalMessage(target, command); }
    public static void notifyReceiver(String target, String command) { sendLocalMessage(target, command); }
    public static void notifyRefresh(String target, String command) { sendLocalMessage(target, command); }
    public static void notifyTarget(String target, String command) { sendLocalMessage(target, command); }
    public static void notifyView(String target, String command) { sendLocalMessage(target, command); }
    public static void postMessage(String target, String command) { sendLocalMessage(target, command); }
    public static void sendEvent(String target, String command) { sendLocalMessage(target, command); }
    public static void v(String target, String command) { sendLocalMessage(target, command); }

    // no Context: (target, command, key, extra)
    public static void sendMessage(String target, String command, String key, String value) { localBroadcast(MyApp.appContext, target, "Message", command, key, value); }
    public static void broadcastValue(String target, String command, String key, String value) { sendMessage(target, command, key, value); }
    public static void notifyViewWithData(String target, String command, String key, String value) { sendMessage(target, command, key, value); }
    public static void sendServiceCommand(String target, String command, String key, String value) { sendMessage(target, command, key, value); }
    public static void sendToActivity(String target, String command, String key, String value) { sendMessage(target, command, key, value); }

    // no Context: (target, command, key, extra, key, extra)
    public static void sendServiceCommand(String target, String command, String key, String value, String key2, String value2) {
        localBroadcast(MyApp.appContext, target, "Message", command, key, value, key2, value2);
    }

    public static void broadcastMessage(String target, String command, String key, String value, String key2, String value2) { sendServiceCommand(target, command, key, value, key2, value2); }
    public static void sendCommandToService(String target, String command, String key, String value, String key2, String value2) { sendServiceCommand(target, command, key, value, key2, value2); }

    /** The watch start chain is done: the watch screen hears "servicesready". */
    public static void notifyServicesReady(Context context) { localBroadcast(context, "WearActivity", "Message", "servicesready"); }
    public static void notifyReady(Context context) { notifyServicesReady(context); }

    /**
     * The widget views ("WidgetsService", "TouchAreasService", "OneWidgetView", "ItemPanel") hear
     * "updatewidgets" with an update type and its data.
     */
    private static void notifyWidgets(Context context, String updateType, String data) {
        for (String target : new String[]{"WidgetsService", "TouchAreasService", "OneWidgetView", "ItemPanel"}) {
            localBroadcast(context, target, "Message", "updatewidgets", "updatetype", updateType, "data", data);
        }
    }

    // ---------------------------------------------------------------- EventBus records
    // The overlay services, timers, item actions and icons listen on the default EventBus.

    /** A box for the lock-screen overlay service: box "Message" = the command. */
    public static void sendBox(String name, String command, StringListBox box) {
        box.put("Message", command);
        EventBus.getDefault().post(new DataRecord(name, box));
    }

    /** The same, with "Message2" = the overlay's name. */
    public static void sendNamedBox(String name, String command, String name2, StringListBox box) {
        box.put("Message2", name2);
        sendBox(name, command, box);
    }

    /** A value for the timer item ref: box "ref", "Message" = key, "Message2" = value. */
    public static void broadcastItemValue(String name, String ref, String key, String value) {
        StringListBox box = new StringListBox("ref", ref, "Message", key, "Message2", value);
        EventBus.getDefault().post(new MessageRecord(name, box));
    }

    /**
     * Icons of the given type whose sub-item (an action's tag, a timer's ref) is name redraw
     * themselves; a command to the overlay service ("LockScreenOverlayService": OverlayActivityOff,
     * showWidgetClicked, hideWidgetClicked) reaches it as a record of that name, as sendBox sends.
     */
    public static void sendCommand(String type, String name) {
        EventBus.getDefault().post(new NamePair(type, name));
        EventBus.getDefault().post(new DataRecord(type, new StringListBox("Message", name)));
    }

    /** The icon of the action tag redraws itself. */
    public static void applyAction(Context context, String tag) { sendCommand("Action", tag); }
    public static void refreshItem(Context context, String tag) { applyAction(context, tag); }

    /** The live widget of the action tag updates itself. */
    public static void refreshWidget(String tag) {
        EventBus.getDefault().post(new ActionRecord(tag, "Update"));
    }

    public static void sendUpdate(String tag) { refreshWidget(tag); }
    public static void publishState(Context context, String tag) { refreshWidget(tag); }

    // ---------------------------------------------------------------- messages over the wearable link

    /**
     * Sends "Type/Data" to the other device: the part before the first "/" is the message type,
     * the rest its data ("" when there is no "/"). It travels as a serialized WearMessage, handed
     * to SendMessageService by its local broadcast (Message "Send", Data).
     */
    public static void sendMessage(Context context, String message) {
        int slash = message.indexOf('/');
        sendKeyValue(context, slash < 0 ? message : message.substring(0, slash), slash < 0 ? "" : message.substring(slash + 1));
    }

    private static void sendKeyValue(Context context, String type, String data) {
        String wire = new WearMessage(context, type, data).serialize();
        localBroadcast(context, "SendMessageService", "Message", "Send", "Data", wire);
    }

    // (Context, "Type/Data")
    public static void sendToWatch(Context context, String message) { sendMessage(context, message); }
    public static void sendToWear(Context context, String message) { sendMessage(context, message); }
    public static void sendToPhone(Context context, String message) { sendMessage(context, message); }
    public static void sendPath(Context context, String message) { sendMessage(context, message); }
    public static void sendWearMessage(Context context, String message) { sendMessage(context, message); }
    public static void sendWatchMessage(Context context, String message) { sendMessage(context, message); }
    public static void sendRemoteMessage(Context context, String message) { sendMessage(context, message); }
    public static void sendRemoteRequest(Context context, String message) { sendMessage(context, message); }
    public static void sendRequest(Context context, String message) { sendMessage(context, message); }
    public static void sendCommand(Context context, String message) { sendMessage(context, message); }
    public static void sendKey(Context context, String message) { sendMessage(context, message); }
    public static void sendMessagePath(Context context, String message) { sendMessage(context, message); }
    public static void sendPhoneCommand(Context context, String message) { sendMessage(context, message); }
    public static void sendEvent(Context context, String message) { sendMessage(context, message); }
    public static void bL(Context context, String message) { sendMessage(context, message); }

    // no Context: ("Type/Data")
    public static void sendPathToPhone(String message) { sendMessage(MyApp.appContext, message); }
    public static void sendAck(String message) { sendPathToPhone(message); }
    public static void sendRequest(String message) { sendPathToPhone(message); }
    public static void sendState(String message) { sendPathToPhone(message); }
    public static void setStatus(String message) { sendPathToPhone(message); }
    public static void showMessage(String message) { sendPathToPhone(message); }

    // no Context: (type, data)
    public static void sendKeyValue(String type, String data) { sendKeyValue(MyApp.appContext, type, data); }
    public static void sendToWatch(String type, String data) { sendKeyValue(type, data); }
    public static void sendTag(String type, String data) { sendKeyValue(type, data); }
    public static void sendData(String type, String data) { sendKeyValue(type, data); }

    // (Context, type prefix, value)
    public static void sendRemoteCommand(Context context, String prefix, String value) { sendMessage(context, prefix + value); }
    public static void sendValue(Context context, String type, String value) { sendKeyValue(context, type, value); }

    /** A command box (message type "RemoteH"): tag "action" = the first value, the others untagged. */
    public static void sendCommand(String[] values) {
        StringListBox box = new StringListBox("action", values[0]);
        for (int k = 1; k < values.length; k++) {
            box.add(values[k]);
        }
        sendKeyValue("RemoteH", box.toJson());
    }

    public static void sendRemoteCommand(String[] values) { sendCommand(values); }
    public static void sendMessage(String action) { sendCommand(new String[]{action}); }
    public static void sendMessage(String action, String value, String value2) { sendCommand(new String[]{action, value, value2}); }

    /** The watch asks the phone for its app list. */
    public static void requestRemoteApps(Context context) { sendCommand(new String[]{"requestnewapplist"}); }

    /** The phone asks the watch for the states of its icons; the watch answers "watchstatessent". */
    public static void requestWatchState() { sendPathToPhone("getwatchstates"); }
    public static void sendWatchStates() { sendPathToPhone("watchstatessent"); }

    /** The icons that show the other device's states redraw themselves. */
    public static void refreshWatchStates() { notifyWidgets(MyApp.appContext, "updatequicksettings", ""); }

    /** RemoteH "WatchIconState" / "WatchIconText": kept under "watchstate" / "watchtext" + ref. */
    public static void setWatchIconState(String ref, String state) { putPref(MyApp.appContext, "watchstate" + ref, state); }
    public static void setWatchIconText(String ref, String text) { putPref(MyApp.appContext, "watchtext" + ref, text); }
    public static String getRemoteText(String key) { return getPrefString(MyApp.appContext, key, ""); }
    public static void putRemoteString(Context context, String key, String value) { putPref(context, key, value); }
    public static void setWatchInformations(String data) { putPref(MyApp.appContext, "WatchInformations", data); }

    /** "isNearby" as the peer last reported it; the icons showing it redraw themselves. */
    public static void updateNearbyState(boolean nearby) {
        writeBool("isNearby", nearby);
        refreshWatchStates();
    }

    /** Data goes to the other device while it is connected ("isconnected"). */
    public static boolean canSendToWatch(Context context) { return getPrefBoolean(context, "isconnected", false); }
    public static boolean canSendAppBitmaps(Context context) { return canSendToWatch(context); }
    /** On the phone the watch's state comes first (ItemAction's local and remote sources swap). */
    public static boolean isRemoteFirst(Context context) { return isPhone(context); }

    /** Hands a received message to the message handler. */
    public static void handleWearMessage(Context context, WearMessage message) { new WearMessageHandler(context, message); }

    /** The watch runs the action of the item tag sent by the phone. */
    public static void runItemActionOnWatch(String tag) {
        new ItemAction(tag, MyApp.appContext).performAction(MyApp.appContext, "", tag, "");
    }

    /** An action tag the watch cannot run goes to the phone as a quick setting. */
    public static void sendActionToPhone(String tag) { sendPathToPhone("quicksetting/" + tag); }

    public static void requestUpdate(Context context, String type) { sendMessage(context, type); }

    /** Sign-in to the social network provider, for the icon iconRef (SendMessageService "initSocial"). */
    public static void sendRequest(Context context, String provider, String iconRef) {
        localBroadcast(context, "SendMessageService", "Message", "initSocial", "data", provider, "iconref", iconRef);
    }
    public static void requestActiveItemList(Context context, String type) { sendMessage(context, "RequestActiveItemList/" + type); }

    /** Page set ref as "updateItemPageSet/ref:data". */
    public static void sendPageSetData(Context context, String ref) {
        sendMessage(context, "updateItemPageSet/" + ref + ":" + getPrefString(context, "ItemPageSet" + ref, ""));
    }

    public static void sendWidgetGroupList(Context context) { new WidgetGroupListTask(context).execute(); }
    public static void sendTouchAreas(Context context, String ref) { sendMessage(context, "TouchAreasListUpdate/" + getPrefString(context, "TouchAreas" + ref, "")); }
    public static void sendApplicationHistory(Context context) { sendMessage(context, "ApplicationHistory/" + getPrefString(context, "ApplicationHistory", "")); }
    public static void sendCurrentApp(Context context) { sendMessage(context, "ItemGridApp/" + getPrefString(context, "CurrentApp", "")); }
    public static void sendAppsData(Context context) { sendMessage(context, "remoteallApp/" + getPrefString(context, getKeyPrefix(context) + "AllApp", "")); }
    public static void sendBatteryTest(Context context, String level) { sendMessage(context, "BatteryLevelReceived/" + level); }

    /**
     * The watch's battery estimator, with its battery icon state (negative while charging), text
     * and level under the tags MyApp.loadWatchState reads.
     */
    public static void sendBatteryObservers() {
        StringListBox state = new StringListBox(MyApp.getWatchInfo().toJson());
        String level = getBatteryLevel();
        int icon = getLevelState(MyApp.appContext, "battery", "local", 10);
        state.put("WatchIconState", String.valueOf(level.startsWith("-") ? -icon : icon));
        state.put("WatchIconText", getStatusText(MyApp.appContext, "battery", "%", "local"));
        state.put("WatchBattLevel", level);
        sendKeyValue("NewBatteryObserver", state.toJson());
    }

    /** The state of the quick settings: "QuickSettingsState" (or "...Ok" for an answer) with a StatusSnapshot. */
    public static void sendQuickSettingsState(Context context, boolean ok) {
        sendKeyValue(context, ok ? "QuickSettingsStateOk" : "QuickSettingsState", new StatusSnapshot(context).serialize());
    }

    // images asked for by the other device: "<Type>/info:base64"
    public static void sendIcon(Context context, String info) { sendBitmap(context, "NewIconBitmap", info); }
    public static void sendFolderIcon(Context context, String info) { sendBitmap(context, "NewFolderIconBitmap", info); }
    public static void sendAnyPng(Context context, String info) { sendBitmap(context, "NewAnyPng", info); }

    private static void sendBitmap(Context context, String type, String info) {
        Bitmap bitmap = loadBitmap(context, info);
        if (bitmap != null) sendKeyValue(context, type, info + ":" + encodeBitmap(bitmap));
    }

    /** An icon edited on the phone: "NewIconData/<icon>". */
    public static void sendItemIcon(Context context, ItemIcon icon) { sendKeyValue(context, "NewIconData", icon.serialize()); }

    // ---------------------------------------------------------------- launching activities, services, apps, URLs

    /** The component class of the name, in the app's packages; null when there is none. */
    private static Class<?> findComponent(String name) {
        for (String pkg : new String[]{"com.ralnerel.swb.smartwearapp", "com.ralnerel.swb.link.Overlay",
                "com.ralnerel.swb.link.Receivers", "com.ralnerel.swb.link.Adapters", "com.ralnerel.swb.link.items",
                "com.ralnerel.swb.link.brightness", "com.ralnerel.swb.link.notifications", "com.ralnerel.swb.link.Views",
                "com.ralnerel.swb.link.control", "com.ralnerel.swb.link.hue", "com.ralnerel.swb.link.weather",
                "com.ralnerel.swb.link.widget", "com.ralnerel.swb.link.wizardpager", "com.ralnerel.swb.link.GestureView"}) {
            try {
                return Class.forName(pkg + "." + name);
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        return null;
    }

    /** Starts the activity or service class with the String extras given as pairs. */
    private static void startComponent(Context context, Class<?> component, Object... pairs) {
        Intent intent = new Intent(context, component);
        for (int k = 0; k + 1 < pairs.length; k += 2) {
            intent.putExtra(String.valueOf(pairs[k]), String.valueOf(pairs[k + 1]));
        }
        if (Service.class.isAssignableFrom(component)) {
            context.startService(intent);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Starts the component named name (see findComponent) with the extras given as pairs. */
    private static void startNamed(Context context, String name, Object... pairs) {
        Class<?> component = findComponent(name);
        if (component == null) {
            log("AppUtils", "no component named", name);
        } else {
            startComponent(context, component, pairs);
        }
    }

    // (Context, Class[, key, value ...])
    public static void startActivity(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void launchActivity(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void openActivity(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void openActivityClass(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void openActivityWithExtra(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void startActivityWith(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void startActivityWithExtra(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void startActivityWithExtras(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void launchActivityWithExtra(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void launchActivityWithExtras(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void launchWithExtra(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }
    public static void startWithAction(Context context, Class<?> activity, Object... extras) { startComponent(context, activity, extras); }

    /** By name, with the extras as pairs: {name, key, value, ...}. */
    public static void startActivity(String[] nameAndExtras) {
        Object[] extras = new Object[nameAndExtras.length - 1];
        System.arraycopy(nameAndExtras, 1, extras, 0, extras.length);
        startNamed(MyApp.appContext, nameAndExtras[0], extras);
    }

    public static void openActivities(String[] nameAndExtras) { startActivity(nameAndExtras); }

    /** An activity or a service by name, with one extra pair. */
    public static void startWithExtra(Context context, String name, String key, String value) { startNamed(context, name, key, value); }

    /** The activity pkg/activity of an installed app. */
    public static void launchActivity(Context context, String pkg, String activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(pkg, activity));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log("AppUtils", "launchActivity not found", pkg + "/" + activity);
        }
    }

    /** The launcher activity of an installed package; records it as the last app opened. */
    public static void launchPackage(Context context, String pkg) {
        putPref(context, "lastapp", pkg);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            log("AppUtils", "launchPackage not installed", pkg);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void openApplication(Context context, String pkg) { launchPackage(context, pkg); }
    /** The app of a watch notification opens on the phone ("open on phone"). */
    public static void launchApp(Context context, String pkg) { launchRemotePackage(context, pkg); }

    /** An app of this device, before AppItem.launch: recorded as the last app opened. */
    public static void launchApp(Context context, AppItem app) { putPref(context, "lastapp", app.getPkg()); }

    /** A package on the other device ("OpenApplication"). */
    public static void launchRemotePackage(Context context, String pkg) { sendMessage(context, "OpenApplication/" + pkg); }
    public static void launchAppOnPhone(Context context, AppItem app) {
        putPref(context, "lastphoneapp", app.getPkg());
        addRecentPhoneApp(context, app);
    }

    /** The phone app opened last from the watch. */
    public static void openLastPhoneApp(Context context) {
        String pkg = getPrefString(context, "lastapp", "");
        if (!pkg.equals("")) launchPackage(context, pkg);
    }

    /** Before an app opens at the watch's request: the watch screens close. */
    public static void prepareAppLaunch(Context context) { localBroadcast(context, "WearActivity", "Message", "exit"); }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buildRequestUrl(url)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log("AppUtils", "openUrl no browser", url);
        }
    }

    public static void openAppInStore(Context context, String pkg) { openUrl(context, "market://details?id=" + pkg); }
    public static void installApp(Context context, String pkg) { openAppInStore(context, pkg); }

    public static void openBrightnessSettings() {
        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.appContext.startActivity(intent);
    }

    // watch screens opened through MyApp's activity boxes
    /** The keyboard panel to post to the provider ("startMessaging"). */
    public static void openSocialPost(Context context, String provider) { MyApp.openActivityNamed("startMessaging", provider); }
    public static void openAnyWebPage(Context context) { MyApp.openActivityNamed("startCustomWebPage"); }
    /** The widget group of the panel ref. */
    public static void openItem(Context context, String ref) { MyApp.openActivityNamed("widgetgroup", ref); }

    /** The icon whose sound is being picked is kept as the pending icon. */
    public static void openSoundSelect(Context context, ItemIcon icon) { markSelected(context, icon); }

    // the watch screens shown by MyApp.openActivityBox
    /** The system home screen (the watch face). */
    public static void showHomeScreen(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log("AppUtils", "showHomeScreen", "no home screen");
        }
    }

    public static void openWidgetPanel(Context context) { localBroadcast(context, "SlideViewService", "Message", "open"); }
    public static void openWidgetGroup(Context context, String ref) {
        localBroadcast(context, "SlideViewService", "Message", "openwidgetgroup", "ref", ref);
        localBroadcast(context, "WidgetsService", "Message", "openwidgetgroup", "ref", ref);
    }
    public static void openMediaPlayer(Context context) { localBroadcast(context, "SlideViewService", "Message", "openmediaplayer"); }
    public static void openTouchAreaWidgets(Context context, String tag) { localBroadcast(context, "TouchAreasService", "Message", "showtouchareawidgets", "tag", tag); }

    // ---------------------------------------------------------------- files, assets, resources
    // A relative directory ("saves/", the R.string.*path settings) lies in the app's files
    // directory; an absolute one ("/sws/...", the R.string.*path values) lies under the external
    // storage root, as the bitmap paths do.

    public static File getDirectory(Context context, String dir) {
        File file = new File(dir);
        return file.isAbsolute() ? fileUnderExternalStorage(dir) : new File(context.getFilesDir(), dir);
    }

    public static void ensureDirectory(Context context, String dir) { getDirectory(context, dir).mkdirs(); }

    /** The absolute form of a path. */
    public static String resolvePath(String path) { return getDirectory(MyApp.appContext, path).getAbsolutePath(); }

    /** Name in the directory named by the string resource dirRes. */
    public static String getResourcePath(Context context, int dirRes, String name) {
        return new File(getDirectory(context, context.getString(dirRes)), name).getAbsolutePath();
    }

    /** An asset as a path that Glide and WebView open. */
    public static String getAssetPath(Context context, String name) { return "file:///android_asset/" + name; }

    public static String getCachePath() { return MyApp.appContext.getCacheDir().getAbsolutePath() + "/"; }

    public static void deleteCachedIcon(Context context, String name) { new File(context.getCacheDir(), name).delete(); }

    public static boolean fileExists(Context context, String dir, String name) { return new File(getDirectory(context, dir), name).exists(); }
    public static boolean hasFile(Context context, String dir, String name) { return fileExists(context, dir, name); }

    /** The descriptor of a WatchMaker face ("<face>.xml" beside the previews' folder); "" when missing. */
    public static String readFileContent(String face) {
        return readText(new File(watchMakerDir(), face + ".xml"));
    }

    /** The text of the file name in the directory dir; "" when it cannot be read. */
    public static String readFile(Context context, String dir, String name) {
        return readText(new File(getDirectory(context, dir), name));
    }

    private static String readText(File file) {
        try {
            return new String(readBytes(file), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static String readFileText(Context context, String dir, String name) { return readFile(context, dir, name); }

    /** The file named by the string resource nameRes in the directory dirRes. */
    public static String a(Context context, int dirRes, int nameRes) { return readFile(context, context.getString(dirRes), context.getString(nameRes)); }

    /** The bytes of the file; null when it cannot be read. */
    public static byte[] readFileBytes(Context context, String path) {
        try {
            return readBytes(getDirectory(context, path));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Writes data as the file name in the directory dir, which is made when missing. */
    public static void writeFile(Context context, String data, String name, String dir) {
        File folder = getDirectory(context, dir);
        folder.mkdirs();
        try {
            OutputStream out = new FileOutputStream(new File(folder, name));
            try {
                out.write(data.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            log("AppUtils", "writeFile " + name, e.toString());
        }
    }

    /** The page from the other device, as the file nameRes in the directory dirRes. */
    public static void saveWebPage(Context context, String data, int nameRes, int dirRes) {
        writeFile(context, data, context.getString(nameRes), context.getString(dirRes));
    }

    /** A web page item: the file name in the directory dirRes, and the same text under key. */
    public static void saveToFile(Context context, int dirRes, String name, String key, String data) {
        writeFile(context, data, name, context.getString(dirRes));
        putPref(context, key, data);
    }

    /** A file sent by the other device: box "path", "file" and "data". */
    public static void saveStringToDisk(StringListBox box) {
        writeFile(MyApp.appContext, box.getString("data"), box.getString("file"), box.getString("path"));
    }

    /** Deletes a saved panel set: its directory and what is in it. */
    public static void deleteSave(Context context, String dir) { deleteTree(getDirectory(context, dir)); }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteTree(child);
        }
        file.delete();
    }

    public static ArrayList listFilesInPath(Context context, int dirRes) { return listFiles(context, dirRes, false); }
    public static ArrayList loadPhotoPaths(Context context, int dirRes) { return listFiles(context, dirRes, true); }

    /** The names, or the paths, of the files in the directory dirRes. */
    private static ArrayList listFiles(Context context, int dirRes, boolean paths) {
        ArrayList result = new ArrayList();
        File[] files = getDirectory(context, context.getString(dirRes)).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) result.add(paths ? file.getAbsolutePath() : file.getName());
            }
        }
        return result;
    }

    /** The names in an asset folder. */
    public static ArrayList listAssets(Context context, String folder) {
        ArrayList names = new ArrayList();
        try {
            String[] list = context.getAssets().list(folder);
            if (list != null) names.addAll(Arrays.asList(list));
        } catch (IOException e) {
            log("AppUtils", "listAssets " + folder, e.toString());
        }
        return names;
    }

    /** Whether the item icons are in the assets folder "icons". */
    public static boolean iconsInAssets(Context context) { return !listAssets(context, "icons").isEmpty(); }

    /** The web page item stored under "WebPage" + key; null when there is none. */
    public static ShortcutItem loadItem(Context context, String key) {
        String data = getPrefString(context, "WebPage" + key, "");
        return data.equals("") ? null : new ShortcutItem(data);
    }

    /** Clears the bitmaps MyApp keeps in memory. */
    public static void resetCache() {
        MyApp.widgetBitmaps.clear();
        MyApp.widgetBitmapKeys.clear();
        MyApp.appWidgetBitmaps.clear();
        MyApp.appWidgetBitmapKeys.clear();
        MyApp.panelBitmaps.clear();
        MyApp.panelBitmapKeys.clear();
    }

    public static void prepareStorage(Context context) { context.getFilesDir().mkdirs(); }

    // ---------------------------------------------------------------- app lifecycle, refresh and update hooks

    /** The widget groups list being built (WidgetGroupListTask) or last received. */
    public static String activeWidgetGroupList = "";

    public static void setWidgetGroupList(String list) { activeWidgetGroupList = list; }

    // the values MyApp.setActiveState and MyApp.setMode take when the slide views load
    public static int activeState = 1;
    public static int widgetMode = 1;

    /** The phone opens its hub only once the app is installed and linked. */
    public static Boolean checkStartup(Context context) { return getPrefBoolean(context, "AppInstalled", false); }

    public static boolean checkStatus(Context context) { return getPrefBoolean(context, "isconnected", false); }

    public static boolean isFirstRun() { return !readBool("firststartdone", false); }

    /** The version changed since the last start ("Version" differs from "lastver"). */
    public static boolean isUpdateNeeded(Context context) {
        return !getPrefString(context, "Version", "").equals(getPrefString(context, "lastver", ""));
    }

    /** The watch side: "devicetype" is "2". */
    public static void initWear(Context context) { putPref(context, "devicetype", "2"); }

    /** The phone side starts the message service. */
    public static void setupServices(Context context) {
        context.startService(new Intent(context, SendMessageService.class));
    }

    public static void initAutoRun() { writeBool("AutoRunLaunched", true); }

    /** The smart-group icons redraw their auto-run state. */
    public static void refreshAutoRun(Context context) { notifyWidgets(context, "updatesmartgroups", ""); }
    public static void applyAutoRun(ItemIcon icon, boolean on) { refreshAutoRun(MyApp.appContext); }

    /**
     * The icon chosen in a picker replaces the one being edited, and the editor hears of it; its
     * label, colours and feedback are then set in EditIconSetupActivity, on the staged icon.
     */
    public static void applyIcon(Context context, ItemIcon icon) {
        addIcon(context, icon);
        localBroadcast(context, "EditIconActivity", "Message", "itemiconupdated");
        startActivity(context, EditIconSetupActivity.class);
    }

    /** The icon whose item is being picked is kept as the pending icon. */
    public static void markSelected(Context context, ItemIcon icon) { storePendingIcon(context, icon); }

    /** The quick-settings icons whose states changed (StatusSnapshot.diff) redraw themselves. */
    public static void applySysInfoUpdate(Context context, String updates) { notifyWidgets(context, "updatequicksettings", updates); }

    // images received from the other device
    public static void onAppBitmapUpdated(Context context, String name) {
        notifyWidgets(context, "updateIconApp", name);
        localBroadcast(context, "SetWidgetsFragment", "Message", "updateIconApp", "Apptoupdate", name);
    }

    public static void onIconUpdated(Context context, String info) { notifyWidgets(context, "updateIconBitmap", info); }
    public static void onFolderIconUpdated(Context context, String info) { notifyWidgets(context, "updateIconBitmap", info); }
    public static void onAnyPngUpdated(Context context, String info) { notifyWidgets(context, "updateIconAnyPng", info); }

    // page sets and widget groups received from the other device
    /** data is "ref:page set" (PageSet.pushNewToWatch); the set is kept under "ItemPageSet"+ref. */
    public static void onNewPageSet(Context context, String data) {
        int colon = data.indexOf(':');
        putPref(context, "ItemPageSet" + data.substring(0, colon), data.substring(colon + 1));
        localBroadcast(context, "SlideViewService", "Message", "newItemPageSet");
        localBroadcast(context, "AppGridViewService", "Message", "newItemPageSet");
    }

    public static void onPageSetChanged(Context context, String ref) {
        localBroadcast(context, "SlideViewService", "Message", "updateWidgetGroup", "ref", ref);
        localBroadcast(context, "WidgetsService", "Message", "updateWidgetGroup", "ref", ref);
    }

    public static void onPageSetUpdated(Context context, String ref) { onPageSetChanged(context, ref); }

    public static void refreshWidgetGroups(Context context, String list) {
        localBroadcast(context, "SlideViewService", "Message", "updateWidgetGroupList", "data", list);
        localBroadcast(context, "WidgetsService", "Message", "updateWidgetGroupList", "data", list);
    }

    /** The list of remote apps ("remoteallApp"), shown again by the app grid and the app picker. */
    public static void saveRemoteAllApps(Context context, String list) {
        putPref(context, getRemotePrefix(context) + "AllApp", list);
        localBroadcast(context, "GridAppView", "Message", "refreshlist");
        localBroadcast(context, "SelectShorCutActivity", "Message", "appupdatedone");
    }

    /** Builds the list of this device's apps and sends it when it changed (AppListLoadTask). */
    public static void updateAppListData(Context context) { new AppListLoadTask(context).execute(); }
    public static void updateAppList(Context context) { updateAppListData(context); }

    /** The phone asks the watch for the apps opened last. */
    public static void refreshHistory(Context context) { sendMessage(context, "RequestApplicationHistory"); }

    /** The recent-app icons redraw themselves. */
    public static void refreshRecentApps(Context context) { notifyWidgets(context, "updateLastPhoneApp", ""); }
    public static void updateApplicationHistory(Context context) { refreshRecentApps(context); }

    /** The widgets of this device redraw themselves. */
    public static void refreshWidgets(Context context) { notifyWidgets(context, "updateLocalWidgets", ""); }
    public static void updateWidgets() { localBroadcast(MyApp.appContext, "WidgetsService", "Message", "update"); }

    /** The SOS icons show the new "SosTriggered" state. */
    public static void updateState(Context context) { notifyWidgets(context, "updateWidgetbyType", "SOS"); }
    public static void saveState(Context context) { updateState(context); }

    /** The round or 360 shape of the other device changed: the pie editor redraws. */
    public static void updatePie(Context context) { localBroadcast(context, "SetPieFragment", "Message", "reset"); }

    // lists and items received from the other device, kept in the store; the views showing them redraw
    public static void updateWidgetList(Context context, String data) {
        putPref(context, "WidgetItems", data);
        localBroadcast(context, "WidgetsService", "Message", "update");
    }

    public static void updateWidgetData(Context context, String data) {
        putPref(context, "OneWidgetData", data);
        localBroadcast(context, "WidgetsService", "Message", "updateOneWidgetFromPhone", "data", data);
    }

    /** The touch areas from the phone are the set "0" that getTouchAreas reads; the service builds them again. */
    public static void updateTouchAreaList(Context context, String data) {
        putPref(context, "TouchAreas0", data);
        localBroadcast(context, "TouchAreasService", "Message", "updatefromphone", "tag", "0");
        localBroadcast(context, "TouchAreasService", "Message", "refresh");
    }

    /** One touch area from the phone replaces the stored one of its tag, and the service shows it again. */
    public static void updateTouchAreaData(Context context, String data) {
        resetTouchArea(context, new SwipeArea(data, context));
    }

    public static void updateIconListData(Context context, String data) {
        putPref(context, "IconsData-1;0", data);
        refreshWidgets(context);
    }

    public static void updateItemPanelData(Context context, String data) {
        putPref(context, "ItemPanel" + getTagValue(data, "ref"), data);
        refreshWidgets(context);
    }

    /** The grid app chosen on the other device ("ItemGridApp"). */
    public static void setItemGridApp(Context context, String data) {
        putPref(context, "CurrentApp", data);
        localBroadcast(context, "GridAppView", "Message", "refreshlist");
    }

    /** The server's answer to a web request, kept under "serverresponse". */
    public static void handleServerResponse(Context context, String response) { putPref(context, "serverresponse", response); }

    /** The activity in front, by name. */
    public static void setCurrentActivity(Context context, String name) { putPref(context, "currentactivity", name); }

    /** Stops the sound MyApp plays. */
    public static void cleanup(Context context) {
        if (MyApp.mediaPlayer != null && MyApp.mediaPlayer.isPlaying()) MyApp.mediaPlayer.stop();
    }

    // hooks whose effect the callers do not show: each writes a log line
    public static void initialize() { log("AppUtils", "initialize", ""); }
    public static void startWearServices() { log("AppUtils", "startWearServices", ""); }
    public static void initApp(Context context) { log("AppUtils", "initApp", ""); }
    public static void initAfterFirstLaunch(Context context) { log("AppUtils", "initAfterFirstLaunch", ""); }
    public static void initItemPages(Context context) { createDefaultPageSet(context); }
    public static void onLinkStart(Context context) { log("AppUtils", "onLinkStart", ""); }
    public static void onWidgetGroupDataOld(Context context, String ref) { log("AppUtils", "onWidgetGroupDataOld", ref); }
    public static void refreshAction(Context context, String action) { log("AppUtils", "refreshAction", action); }
    public static void refreshData() { log("AppUtils", "refreshData", ""); }
    public static void refreshPanel(Context context) { log("AppUtils", "refreshPanel", ""); }
    public static void resetSession(Context context) { log("AppUtils", "resetSession", ""); }
    public static void resetVersionInfo(Context context) { log("AppUtils", "resetVersionInfo", ""); }
    public static void clearSplashState(Context context) { log("AppUtils", "clearSplashState", ""); }

    // ---------------------------------------------------------------- logging: the other names

    public static String TAG = "AppUtils";
    public static String logTag = "AppUtils";

    public static String getLogTag(Context context, String name) { return name; }

    /** Debug lines of the connection state are written while "debugenabled" is set. */
    public static boolean isDebugEnabled() { return readBool("debugenabled", false); }

    /** Log lines from the other device ("RemoteLog"), appended to "RemoteLog". */
    public static void appendRemoteLog(Context context, String text) {
        putPref(context, "RemoteLog", appendWithSeparator(getPrefString(context, "RemoteLog", ""), "\n", text));
    }

    /** The last message received, kept under "lastreceivedmessage" for the status display. */
    public static void recordMessage(Context context, String message) { putPref(context, "lastreceivedmessage", message); }

    // ---------------------------------------------------------------- tagged strings: the other names

    /** A StringListBox of key/value pairs, as JSON (the "{"liste":[...]}" form the message handler reads). */
    public static String buildKeyValues(String key, String value, String key2, String value2) {
        return new StringListBox(key, value, key2, value2).toJson();
    }

    public static String buildPairs(String key, String value, String key2, String value2, String key3, String value3) {
        return new StringListBox(key, value, key2, value2, key3, value3).toJson();
    }

    public static String a(String key, String value, String key2, String value2, String key3, String value3) {
        return buildPairs(key, value, key2, value2, key3, value3);
    }

    public static String joinArray(String[] items, String separator) {
        String result = "";
        for (int k = 0; k < items.length; k++) {
            result = k == 0 ? items[k] : result + separator + items[k];
        }
        return result;
    }

    /** The list without the entries equal to item. */
    public static String removeEntry(String list, String separator, String item) {
        String result = "";
        for (String entry : split(list, separator)) {
            if (!entry.equals(item)) result = appendWithSeparator(result, separator, entry);
        }
        return result;
    }

    /** The text cut into pieces of at most size characters. */
    public static ArrayList splitIntoChunks(String text, int size) {
        ArrayList chunks = new ArrayList();
        for (int start = 0; start < text.length(); start += size) {
            chunks.add(text.substring(start, Math.min(text.length(), start + size)));
        }
        return chunks;
    }

    /** The latest call of a missed-call list: its first ","-separated entry. */
    public static String getLastCallInfo(String list) { return list.split(",")[0]; }
    public static String extractMissedCalls(String list) { return getLastCallInfo(list); }
    public static String parseEntry(String list) { return getLastCallInfo(list); }

    /** A panel ref is used as it is. */
    public static String toPanelRef(String ref) { return ref; }
    // ================================================================ end of the core members


    // ================================================================ UI members
    // (bitmaps, icons and colours, screen and device info, brightness, feedback)

    // ---------------------------------------------------------------- bitmaps: sizes and formats

    /** Side of an icon when a caller asks for the default size (on the watch MyApp replaces it by "widgetssizeval"). */
    public static int defaultIconSize = 96;
    /** Side that picked pictures and saved app icons are brought to. */
    public static int iconSize = 128;
    /** Icons taller than this are scaled down on the watch. */
    public static int maxIconSize = 256;
    /** Side of the page-set preview thumbnails. */
    public static int previewWidth = 128;
    /** Format of the app icons sent to the other device. */
    public static Bitmap.CompressFormat bitmapFormat = Bitmap.CompressFormat.PNG;
    /** Options for bitmaps decoded from files. */
    public static BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();

    public static float defaultIconSize() { return defaultIconSize; }

    // ---------------------------------------------------------------- bitmaps: where they are kept
    //
    // A path that starts with "/" is under the external storage root, the way the adapters build
    // their "file://" + external storage + path addresses. A bare name is a bitmap of the app's own
    // store (<files>/icons/), written by saveIcon, saveIconBitmap, saveFolderIconBitmap and
    // saveAnyPngBitmap; a name without ".png" or ".jpg" is kept as name + ".png".

    /** The file for a path under the external storage root. */
    private static File fileUnderExternalStorage(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** The file of a named bitmap of the store; null for a name that would leave the store. */
    private static File storedBitmapFile(Context context, String name) {
        if (context == null || name == null || name.equals("")) return null;
        String lower = name.toLowerCase(Locale.US);
        if (!lower.endsWith(".png") && !lower.endsWith(".jpg")) name = name + ".png";
        File folder = new File(context.getFilesDir(), "icons");
        File file = new File(folder, name);
        try {
            if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) return null;
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static Bitmap decodeBitmapFile(File file, BitmapFactory.Options options) {
        if (file == null || !file.isFile()) return null;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /** Writes the bitmap, as JPEG when the file name ends with ".jpg", else as PNG. */
    private static boolean writeBitmapFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        File folder = file.getParentFile();
        if (folder != null && !folder.isDirectory()) folder.mkdirs();
        Bitmap.CompressFormat format = file.getName().toLowerCase(Locale.US).endsWith(".jpg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            log("AppUtils", "writeBitmap failed " + file, e);
            return false;
        } finally {
            if (out != null) try { out.close(); } catch (IOException e) { }
        }
    }

    // ---------------------------------------------------------------- bitmaps: loading by name

    /** The drawable resource of that name (an extension is dropped), or null. */
    private static Bitmap drawableResourceBitmap(Context context, String name) {
        String resName = name;
        int dot = resName.lastIndexOf('.');
        if (dot > 0) resName = resName.substring(0, dot);
        if (!resName.matches("[A-Za-z0-9_]+")) return null;
        int id = context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
        if (id == 0) return null;
        try {
            return drawableToBitmap(context.getResources().getDrawable(id));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A bitmap by name: a file under the external storage root (a path starting with "/"), a
     * drawable resource, a bitmap of the store, an asset (as given, then under "icons/"), and, for
     * a text of 50 characters or more, the Base64 image it holds. Null when none matches.
     */
    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null || name == null || name.equals("")) return null;
        Bitmap bitmap = null;
        if (name.startsWith("/")) bitmap = decodeBitmapFile(fileUnderExternalStorage(name), null);
        if (bitmap == null && name.length() < 50) {
            bitmap = drawableResourceBitmap(context, name);
            if (bitmap == null) bitmap = loadStoredBitmap(context, name);
            if (bitmap == null) bitmap = loadAssetBitmap(context, name);
            if (bitmap == null && !name.startsWith("icons/")) bitmap = loadAssetBitmap(context, "icons/" + name);
        }
        if (bitmap == null && name.length() >= 50) bitmap = decodeBitmap(name);
        return bitmap;
    }

    public static Bitmap getIconBitmap(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap getBitmap(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap getIcon(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap getGraphic(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap loadIconBitmap(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap getNavigationIcon(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap getDrawableBitmap(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap getBitmapByName(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap loadDrawableBitmap(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap bj(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap loadIcon(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap loadPanelIcon(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap loadDefaultBitmap(Context context, String name) { return loadBitmap(context, name); }
    public static Bitmap getAssetBitmap(Context context, String name) { return loadBitmap(context, name); }

    /** The same without a Context: the app's. */
    public static Bitmap loadBitmap(String name) { return loadBitmap(MyApp.appContext, name); }
    public static Bitmap loadIconBitmap(String name) { return loadBitmap(MyApp.appContext, name); }
    public static Bitmap getDrawableBitmap(String name) { return loadBitmap(MyApp.appContext, name); }

    /** A drawable resource decoded for the given screen density (dpi); other names as loadBitmap. */
    public static Bitmap loadBitmap(Context context, String name, int density) {
        Bitmap bitmap = null;
        if (context != null && name != null && density > 0 && name.matches("[A-Za-z0-9_]+")) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inTargetDensity = density;
                bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
            }
        }
        return bitmap != null ? bitmap : loadBitmap(context, name);
    }

    /** The bitmap of that name brought to a size x size square. */
    public static Bitmap loadIcon(Context context, String name, int size) {
        return scaleBitmap(context, loadBitmap(context, name), size);
    }

    public static Bitmap getTagBitmap(Context context, String tag, int size) { return loadIcon(context, tag, size); }
    public static Bitmap getSizedDrawable(String name, int size) { return loadIcon(MyApp.appContext, name, size); }

    /** The icon of a state: the bitmap named by the state's value, else tag + value. */
    public static Bitmap loadStateIcon(Context context, String tag, String value, int size) {
        Bitmap bitmap = loadBitmap(context, value);
        if (bitmap == null) bitmap = loadBitmap(context, tag + value);
        return scaleBitmap(context, bitmap, size);
    }

    /** A bitmap of the assets; a path without an extension is tried with ".png" and ".jpg". */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        if (context == null || path == null || path.equals("")) return null;
        String[] candidates = path.contains(".") ? new String[]{path} : new String[]{path, path + ".png", path + ".jpg"};
        for (String candidate : candidates) {
            InputStream in = null;
            try {
                in = context.getAssets().open(candidate);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) return bitmap;
            } catch (IOException e) {
                // not in the assets under this name
            } finally {
                if (in != null) try { in.close(); } catch (IOException e) { }
            }
        }
        return null;
    }

    public static Bitmap loadIconFromAssets(Context context, String path) { return loadAssetBitmap(context, path); }
    public static Bitmap getBitmapFromPath(Context context, String path) { return loadAssetBitmap(context, path); }
    public static Bitmap loadNewIcon(Context context, String path) { return loadAssetBitmap(context, path); }

    /** An asset bitmap scaled to the given width, its proportions kept. */
    public static Bitmap getScaledAssetBitmap(Context context, String path, int width) {
        Bitmap bitmap = loadAssetBitmap(context, path);
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) return bitmap;
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The icon a panel shows: the bitmap of its name. */
    public static Bitmap getPanelIcon(Context context, int type, String id, String name) {
        return loadBitmap(context, name);
    }

    // ---------------------------------------------------------------- bitmaps: the store

    /** A bitmap of the store (see above), or null. */
    public static Bitmap loadStoredBitmap(Context context, String name) {
        return decodeBitmapFile(storedBitmapFile(context, name), null);
    }

    public static Bitmap loadSavedBitmap(Context context, String name) { return loadStoredBitmap(context, name); }
    public static Bitmap loadIconFile(Context context, String name) { return loadStoredBitmap(context, name); }

    /** A file: under the external storage root for a path starting with "/", else of the store. */
    public static Bitmap loadBitmapFile(Context context, String path) {
        if (path == null || path.equals("")) return null;
        return path.startsWith("/") ? decodeBitmapFile(fileUnderExternalStorage(path), null) : loadStoredBitmap(context, path);
    }

    /** A file under the external storage root, decoded with the given options. */
    public static Bitmap decodeBitmap(Context context, String path, BitmapFactory.Options options) {
        if (path == null || path.equals("")) return null;
        return decodeBitmapFile(fileUnderExternalStorage(path), options);
    }

    /** Keeps a bitmap in the store under its name. */
    public static void saveIcon(Context context, String name, Bitmap bitmap) {
        writeBitmapFile(bitmap, storedBitmapFile(context, name));
    }

    public static void saveIconBitmap(Context context, String name, Bitmap bitmap) { saveIcon(context, name, bitmap); }
    public static void saveFolderIconBitmap(Context context, String name, Bitmap bitmap) { saveIcon(context, name, bitmap); }
    public static void saveAnyPngBitmap(Context context, String name, Bitmap bitmap) { saveIcon(context, name, bitmap); }

    /** Writes a bitmap to a path under the external storage root (JPEG for ".jpg", else PNG). */
    public static void saveBitmap(Bitmap bitmap, String path) {
        writeBitmapFile(bitmap, fileUnderExternalStorage(path));
    }

    public static void saveBitmapToFile(Bitmap bitmap, String path) { saveBitmap(bitmap, path); }

    /** A picked picture, as name + ".png" in the user photos folder. */
    public static void saveUserPicture(Context context, String name, Bitmap bitmap) {
        saveBitmap(bitmap, context.getString(R.string.userphotospath) + name + ".png");
    }

    /** A picked background, as name + ".png" in the user backgrounds folder. */
    public static void saveBitmap(Context context, String name, Bitmap bitmap) {
        saveBitmap(bitmap, context.getString(R.string.userbackgroundspath) + name + ".png");
    }

    /** A captured web page, as key + ".jpg" in the web pages folder (key is "webpage" + ref). */
    public static void saveBitmap(Context context, Bitmap bitmap, String key) {
        saveBitmap(bitmap, context.getString(R.string.webpagespath) + key + ".jpg");
    }

    // ---------------------------------------------------------------- bitmaps: app icons
    //
    // An app icon is a file at getAppIconPath under the external storage root, so that the lists
    // that load that path show it. An icon received from the other device is also kept, as Base64,
    // under <activity>"Bitmap" (<package>"Bitmap" when there is no activity): the key the callers
    // read.

    private static String appIconActivity(String pkg, String activity) {
        return activity == null || activity.equals("") || activity.equals("noactivity") ? pkg : activity;
    }

    private static File appIconFile(Context context, String pkg, String activity) {
        String path = getAppIconPath(context, pkg, appIconActivity(pkg, activity));
        return path == null ? null : fileUnderExternalStorage(path);
    }

    public static void saveAppIcon(Context context, String pkg, String activity, Bitmap bitmap) {
        writeBitmapFile(bitmap, appIconFile(context, pkg, activity));
    }

    /** An icon received from the other device. */
    public static void saveAppBitmap(Context context, String pkg, String activity, Bitmap bitmap) {
        if (bitmap == null) return;
        putPref(context, appIconActivity(pkg, activity) + "Bitmap", encodeBitmap(bitmap));
        saveAppIcon(context, pkg, activity, bitmap);
    }

    public static boolean hasAppIcon(Context context, String pkg, String activity) {
        File file = appIconFile(context, pkg, activity);
        return file != null && file.isFile();
    }

    public static boolean hasAppBitmap(Context context, String pkg, String activity) { return hasAppIcon(context, pkg, activity); }
    public static boolean hasIcon(Context context, String pkg, String activity) { return hasAppIcon(context, pkg, activity); }

    /** The saved icon, else the installed app's icon, else the one received from the other device. */
    public static Bitmap getAppIcon(Context context, String pkg, String activity) {
        if (pkg == null) return null;
        Bitmap bitmap = decodeBitmapFile(appIconFile(context, pkg, activity), null);
        if (bitmap == null) {
            Drawable drawable = loadPackageIcon(context, pkg);
            if (drawable != null) bitmap = drawableToBitmap(drawable);
        }
        if (bitmap == null) bitmap = decodeBitmap(getPrefString(context, appIconActivity(pkg, activity) + "Bitmap", ""));
        return bitmap;
    }

    public static Bitmap getAppIcon(Context context, String pkg) { return getAppIcon(context, pkg, "noactivity"); }
    public static Bitmap getAppBitmap(Context context, String pkg, String activity) { return getAppIcon(context, pkg, activity); }
    public static Bitmap loadAppIcon(Context context, String pkg, String activity) { return getAppIcon(context, pkg, activity); }
    public static Bitmap loadRemoteAppIcon(Context context, String pkg, String activity) { return getAppIcon(context, pkg, activity); }

    /** The installed package's icon, or null. */
    public static Drawable loadPackageIcon(Context context, String pkg) {
        try {
            return context.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- bitmaps: conversions

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable toDrawable(Context context, Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A bitmap as Base64 text: PNG when it has transparency, else JPEG at that quality (0-100). */
    public static String encodeBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) return "";
        Bitmap.CompressFormat format = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        return encodeBitmap(bitmap, format, Math.max(0, Math.min(100, quality)));
    }

    private static String encodeBitmap(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return encodeBase64(out.toByteArray());
    }

    public static String encodeBitmap(Bitmap bitmap) { return encodeBitmap(bitmap, 100); }
    public static String bitmapToString(Bitmap bitmap, int quality) { return encodeBitmap(bitmap, quality); }

    public static String encodeBitmapWithFormat(Bitmap bitmap, Bitmap.CompressFormat format) {
        return encodeBitmap(bitmap, format, 100);
    }

    public static String encodeBase64(byte[] bytes) {
        return bytes == null ? "" : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** Text as Base64 of its UTF-8 bytes. */
    public static String encode(String text) {
        if (text == null) return "";
        try {
            return encodeBase64(text.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return encodeBase64(text.getBytes());
        }
    }

    /** The image held by Base64 text; null for empty or unreadable text. */
    public static Bitmap decodeBitmap(String data) {
        if (data == null || data.equals("")) return null;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap decodeBase64(String data) { return decodeBitmap(data); }
    public static Bitmap stringToBitmap(String data) { return decodeBitmap(data); }

    /** A bitmap from a Uri, a name or path (see loadBitmap) or a bitmap, fitted into width x height. */
    public static Bitmap loadScaledBitmap(Context context, Object source, int width, int height) {
        Bitmap bitmap = null;
        if (source instanceof Bitmap) bitmap = (Bitmap) source;
        else if (source instanceof Uri) {
            InputStream in = null;
            try {
                in = context.getContentResolver().openInputStream((Uri) source);
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                bitmap = null;
            } finally {
                if (in != null) try { in.close(); } catch (IOException e) { }
            }
        } else if (source != null) bitmap = loadBitmap(context, source.toString());
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        float ratio = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (ratio >= 1f) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * ratio)),
                Math.max(1, (int) (bitmap.getHeight() * ratio)), true);
    }

    // ---------------------------------------------------------------- bitmaps: scaling

    /** The bitmap at width x height; null stays null, and a size below 1 leaves it as it is. */
    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) return bitmap;
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) return bitmap;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap scaleBitmap(Context context, Bitmap bitmap, int size) { return scaleBitmap(context, bitmap, size, size); }
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) { return scaleBitmap(MyApp.appContext, bitmap, width, height); }
    public static Bitmap resizeBitmap(Context context, Bitmap bitmap, int width, int height) { return scaleBitmap(context, bitmap, width, height); }

    /** Whether a bitmap is there to be scaled. */
    public static boolean needsScaling(Bitmap bitmap) {
        return bitmap != null;
    }

    // ---------------------------------------------------------------- bitmaps: colours

    /** The bitmap with every visible pixel in the colour, its transparency kept. */
    public static Bitmap tintBitmap(Context context, Bitmap bitmap, int color) {
        if (bitmap == null) return null;
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    public static Bitmap colorBitmap(Context context, Bitmap bitmap, int color) { return tintBitmap(context, bitmap, color); }

    /** The bitmap of that name in the colour. */
    public static Bitmap getTintedIcon(Context context, String name, int color) {
        return tintBitmap(context, loadBitmap(context, name), color);
    }

    public static Bitmap getColoredIcon(Context context, String name, int color) { return getTintedIcon(context, name, color); }
    public static Bitmap getIconBitmapOrColor(Context context, String name, int color) { return getTintedIcon(context, name, color); }
    public static Bitmap createColoredIcon(Context context, String name, int color) { return getTintedIcon(context, name, color); }
    public static Bitmap loadTypeBitmap(Context context, String name, int color) { return getTintedIcon(context, name, color); }
    public static Bitmap getColoredIcon(Context context, String name, String color) { return getTintedIcon(context, name, Color.parseColor(color)); }
    public static Bitmap getTintedIcon(String name, int color) { return getTintedIcon(MyApp.appContext, name, color); }
    public static Bitmap getColoredIcon(String name, int color) { return getTintedIcon(MyApp.appContext, name, color); }
    public static Bitmap loadTintedBitmap(String name, int color) { return getTintedIcon(MyApp.appContext, name, color); }
    public static Bitmap tintedIcon(String name, int color) { return getTintedIcon(MyApp.appContext, name, color); }
    public static Bitmap getIconBitmap(String name, int color) { return getTintedIcon(MyApp.appContext, name, color); }
    public static Bitmap loadIcon(String name, int color) { return getTintedIcon(MyApp.appContext, name, color); }

    /** The image view shows the icon of that name in the colour. */
    public static void setIconImage(ImageView view, String name, int color) {
        view.setImageBitmap(getTintedIcon(view.getContext(), name, color));
    }

    /** The colour with that alpha (0-1). */
    public static int applyAlpha(int color, float alpha) {
        int a = Math.max(0, Math.min(255, Math.round(alpha * 255)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** "#RRGGBB" for an opaque colour, "#AARRGGBB" otherwise. */
    public static String formatColor(int color) {
        return Color.alpha(color) == 255 ? String.format("#%06X", color & 0xFFFFFF) : String.format("#%08X", color);
    }

    public static String colorToString(int color) { return formatColor(color); }
    public static String getColorLabel(int color) { return formatColor(color); }

    /** The colours of the colour lists, by index. */
    private static final String[] COLOR_LIST_VALUES = {"#FFFFFF", "#E0E0E0", "#9E9E9E", "#F44336", "#000000", "#2196F3",
            "#4CAF50", "#FFEB3B", "#FF9800", "#9C27B0", "#E91E63", "#00BCD4", "#795548", "#607D8B"};

    /** The colour at that index of the colour list; an index out of the list gives white. */
    public static int getColor(Context context, int index) {
        return index >= 0 && index < COLOR_LIST_VALUES.length ? Color.parseColor(COLOR_LIST_VALUES[index]) : Color.WHITE;
    }

    /** The icon colours offered, "nocolore" first (the icon as drawn). */
    public static String[] getIconColors() {
        return new String[]{"nocolore", "#ffffff", "#000000", "#f44336", "#e91e63", "#9c27b0", "#3f51b5",
                "#2196f3", "#03a9f4", "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b",
                "#ffc107", "#ff9800", "#ff5722", "#795548", "#9e9e9e", "#607d8b"};
    }

    /** The colours the material backgrounds come in. */
    public static String[] getBackgroundColors() {
        return new String[]{"#f44336", "#e91e63", "#9c27b0", "#673ab7", "#3f51b5", "#2196f3", "#03a9f4",
                "#00bcd4", "#009688", "#4caf50", "#8bc34a", "#cddc39", "#ffeb3b", "#ffc107", "#ff9800",
                "#ff5722", "#795548", "#9e9e9e", "#607d8b", "#000000"};
    }

    /**
     * Makes sure "currentbgdfilename" is set ("material1.png" by default) and that the coloured
     * backgrounds the pickers show exist under materialbackgroundspath, named "backgroundcolored" +
     * file name + colour without '#' + ".png": the current background in every background colour,
     * and every background of the assets' "backgrounds/" folder in the current colour
     * ("currentbgdcolor"). Each is the colour drawn under the asset's picture.
     */
    public static void initCurrentBackground(Context context) {
        String fileName = getPrefString(context, "currentbgdfilename", "");
        if (fileName.equals("")) {
            fileName = "material1.png";
            putPref(context, "currentbgdfilename", fileName);
        }
        for (String color : getBackgroundColors()) makeColoredBackground(context, fileName, color);
        String current = "#" + getPrefString(context, "currentbgdcolor", "f44336").replace("#", "");
        try {
            String[] names = context.getAssets().list("backgrounds");
            if (names != null) for (String name : names) makeColoredBackground(context, name, current);
        } catch (IOException e) {
            log("AppUtils", "initCurrentBackground no backgrounds", e);
        }
    }

    private static void makeColoredBackground(Context context, String fileName, String color) {
        String path = context.getString(R.string.materialbackgroundspath) + "backgroundcolored" + fileName + color.replace("#", "") + ".png";
        if (fileUnderExternalStorage(path).isFile()) return;
        Bitmap background = loadAssetBitmap(context, "backgrounds/" + fileName);
        if (background != null) saveBitmap(colorUnder(background, Color.parseColor(color)), path);
    }

    /** The background of the watch screens: the material background in use ("currentbgdfilename"). */
    public static Bitmap getBackgroundBitmap(Context context) {
        return loadAssetBitmap(context, "backgrounds/" + getPrefString(context, "currentbgdfilename", "material1.png"));
    }

    /** The default background of a page set: the background chosen for its ref ("panelbackground" + ref). */
    public static String defaultBackground(Context context, String ref) {
        return getPrefString(context, "panelbackground" + ref, "");
    }

    private static Bitmap colorUnder(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * The file of the background picked by name (SelectBackgroundActivity, through
     * PhoneActivity.updateBackground): a user's ("userbgd...") is in the user backgrounds folder; a
     * bundled one (assets "backgrounds/") is written to the material backgrounds folder; with no
     * name, the group's background (bitmap) is written there. Returns its path under the external
     * storage root.
     */
    public static String buildBackgroundPath(Bitmap bitmap, String name) {
        Context context = MyApp.appContext;
        if (name.startsWith("userbgd")) return context.getString(R.string.userbackgroundspath) + name;
        String path = context.getString(R.string.materialbackgroundspath) + (name.equals("") ? "current.png" : name);
        saveBitmap(name.equals("") ? bitmap : loadAssetBitmap(context, "backgrounds/" + name), path);
        return path;
    }

    /** The picture at a path under the external storage root, as Base64 text ("" when missing). */
    public static String encodeBackgroundPath(String path) {
        return encodeBitmap(decodeBitmapFile(fileUnderExternalStorage(path), null), 100);
    }

    /** The average colour of the bitmap; with vivid, near-black and near-white pixels are left out. */
    public static int computeColor(Bitmap bitmap, boolean vivid) {
        if (bitmap == null) return Color.BLACK;
        long r = 0, g = 0, b = 0, n = 0;
        int stepX = Math.max(1, bitmap.getWidth() / 64), stepY = Math.max(1, bitmap.getHeight() / 64);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int p = bitmap.getPixel(x, y);
                if (vivid) {
                    float l = calculateBrightness(p);
                    if (l < 0.1f || l > 0.9f) continue;
                }
                r += Color.red(p); g += Color.green(p); b += Color.blue(p); n++;
            }
        }
        if (n == 0) return vivid ? computeColor(bitmap, false) : Color.BLACK;
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    public static int sampleColor(Bitmap bitmap) { return computeColor(bitmap, false); }

    /** The most frequent colour of the bitmap (colours grouped by their 4 upper bits). */
    public static int mainColor(Bitmap bitmap) {
        if (bitmap == null) return Color.BLACK;
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        int best = Color.BLACK, bestCount = 0;
        int stepX = Math.max(1, bitmap.getWidth() / 64), stepY = Math.max(1, bitmap.getHeight() / 64);
        for (int y = 0; y < bitmap.getHeight(); y += stepY) {
            for (int x = 0; x < bitmap.getWidth(); x += stepX) {
                int p = bitmap.getPixel(x, y) & 0xF0F0F0;
                Integer count = counts.get(p);
                int c = count == null ? 1 : count + 1;
                counts.put(p, c);
                if (c > bestCount) { bestCount = c; best = p; }
            }
        }
        return 0xFF000000 | best | 0x080808;
    }

    /** The perceived brightness of a colour, 0 (black) to 1 (white). */
    public static float calculateBrightness(int color) {
        return (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f;
    }

    // ---------------------------------------------------------------- icon sets

    /** Whether the new icon set ("newicons/" in the assets) is used: setting "newiconsenabled", on by default. */
    public static boolean useNewIcons(Context context) {
        return getPrefBoolean(context, "newiconsenabled", true);
    }

    public static boolean useNewIcons() { return useNewIcons(MyApp.appContext); }
    public static boolean isNewIconSet(Context context) { return useNewIcons(context); }

    /** Whether icons are drawn dark (for light backgrounds): setting "darkiconsenabled". */
    public static boolean useDarkIcons() {
        return getPrefBoolean(MyApp.appContext, "darkiconsenabled", false);
    }

    /** Whether shortcut icons may be pictures of their own (long encoded icons): setting "longiconsenabled", on by default. */
    public static boolean allowsLongIcons(Context context) {
        return getPrefBoolean(context, "longiconsenabled", true);
    }

    /** Whether pictures are used as icons even where the setting is off: setting "forcelongicons". */
    public static boolean forcesLongIcons() {
        return getPrefBoolean(MyApp.appContext, "forcelongicons", false);
    }

    /** The default sounds: notification, ringtone and alarm. */
    public static Uri[] getIconUris() {
        return new Uri[]{RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)};
    }

    // ---------------------------------------------------------------- device: phone or watch
    //
    // The side is the "devicetype" preference: "0" phone, "2" watch (set by PhoneActivity and by
    // SchedulerLauncher).

    public static boolean isWatch(Context context) {
        return context != null && getPrefString(context, "devicetype", "-1").equals("2");
    }

    public static boolean isWatch() { return isWatch(MyApp.appContext); }
    public static boolean isWear(Context context) { return isWatch(context); }
    public static boolean isWearDevice(Context context) { return isWatch(context); }
    public static boolean isWearDevice() { return isWatch(MyApp.appContext); }
    public static boolean isWatchDevice(Context context) { return isWatch(context); }

    public static boolean isPhone(Context context) {
        return context != null && getPrefString(context, "devicetype", "-1").equals("0");
    }

    public static boolean isPhone() { return isPhone(MyApp.appContext); }
    public static boolean isPhoneDevice(Context context) { return isPhone(context); }
    public static boolean isHandheld(Context context) { return isPhone(context); }

    /** The phone side, which holds the full icon assets and the face apps. */
    public static boolean hasApiSupport(Context context) { return isPhone(context); }

    // ---------------------------------------------------------------- device: screen shape
    //
    // The screen the app draws for is the watch's. On the watch it is its own ("isScreenRound",
    // "1" or "0", written from the window insets); on the phone it is the one the watch reported
    // ("remoteisRound", "remoteis360").

    public static boolean isRoundScreen(Context context) {
        if (context == null) return false;
        if (isPhone(context)) return getPrefBoolean(context, "remoteisRound", true);
        return getPrefString(context, "isScreenRound", "0").equals("1");
    }

    public static boolean isRoundScreen() { return isRoundScreen(MyApp.appContext); }
    public static boolean isRoundDevice(Context context) { return isRoundScreen(context); }
    public static boolean isRoundDevice() { return isRoundScreen(MyApp.appContext); }
    public static Boolean isRound() { return isRoundScreen(MyApp.appContext); }

    /** A round screen cut flat at the bottom: on the watch, round and wider than high. */
    public static boolean isScreen360(Context context) {
        if (context == null) return false;
        if (isPhone(context)) return getPrefBoolean(context, "remoteis360", false);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return isRoundScreen(context) && metrics.heightPixels < metrics.widthPixels;
    }

    public static boolean isScreen360() { return isScreen360(MyApp.appContext); }
    public static boolean is360Screen() { return isScreen360(MyApp.appContext); }
    public static boolean isMoto360() { return isScreen360(MyApp.appContext); }
    public static boolean isWatch360(Context context) { return isScreen360(context); }
    public static boolean isRound360Screen(Context context) { return isScreen360(context); }

    /** The round mask is shown over previews of a round watch screen. */
    public static boolean shouldShowMask(Context context) { return isRoundScreen(context); }
    public static boolean hasRoundMask(Context context) { return isRoundScreen(context); }
    public static boolean isFullRoundMask(Context context) { return isRoundScreen(context) && !isScreen360(context); }

    /** The shape the other device reported. */
    public static boolean isRemoteRound(Context context) {
        return getPrefBoolean(context, "remoteisRound", true);
    }

    /** The model name the other device reported ("RemoteDeviceName"). */
    private static String remoteModel() {
        return getPrefString(MyApp.appContext, "RemoteDeviceName", "").toLowerCase(Locale.US);
    }

    /** The other device reported a model name, which only the watch sends. */
    public static boolean isRemoteWatch() { return !remoteModel().equals(""); }

    public static boolean isRemoteHuawei() { return remoteModel().contains("huawei"); }

    /** This device's model name. */
    public static String getDeviceModel() { return Build.MODEL; }

    /** Watch models with a small memory; none is known, so every model counts as a full one. */
    public static boolean isCompactModel() { return false; }
    public static boolean isBasicModel() { return false; }
    public static boolean isLegacyModel() { return false; }
    public static boolean isLimitedModel() { return false; }

    /** A release older than Lollipop. */
    public static boolean isOldApi() { return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP; }

    /** A device with little memory. */
    public static boolean isSlowDevice() {
        ActivityManager manager = (ActivityManager) MyApp.appContext.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    /** Touch input is available. */
    public static boolean isTouchEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    }

    public static boolean isTouchMode(Context context) { return isTouchEnabled(context); }

    // ---------------------------------------------------------------- device: screen sizes

    private static DisplayMetrics displayMetrics(Context context) {
        return (context == null ? MyApp.appContext : context).getResources().getDisplayMetrics();
    }

    public static float getScreenWidth(Context context) { return displayMetrics(context).widthPixels; }
    public static float getScreenHeight(Context context) { return displayMetrics(context).heightPixels; }
    public static float getDisplayWidth(Context context) { return getScreenWidth(context); }
    public static float getScale(Context context) { return getScreenWidth(context); }

    /** The side of the square the watch screen holds: the smaller of width and height. */
    public static float getScreenSize(Context context) {
        DisplayMetrics m = displayMetrics(context);
        return Math.min(m.widthPixels, m.heightPixels);
    }

    public static float getScreenSize() { return getScreenSize(MyApp.appContext); }
    public static float getScreenUnit() { return getScreenSize(MyApp.appContext); }
    public static float getViewSize(Context context) { return getScreenSize(context); }
    public static float getDialogSize(Context context) { return getScreenSize(context); }

    public static float getDensity(Context context) { return displayMetrics(context).densityDpi; }

    public static int dpToPx(Context context, int dp) { return Math.round(dp * displayMetrics(context).density); }
    public static int dpToPx(int dp) { return dpToPx(MyApp.appContext, dp); }

    /** A size for a 320 pixel screen brought to this screen's size. */
    public static float getScaledPixelSize(Context context, int size) {
        return size * getScreenSize(context) / 320f;
    }

    public static int scaledSize(Context context, int size) { return Math.round(getScaledPixelSize(context, size)); }

    /** The default text size (14 sp) in pixels. */
    public static float getTextSize(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics(context));
    }

    public static boolean isSmallScreen() { return getScreenSize(MyApp.appContext) < 300; }
    public static boolean isCompactScreen() { return isSmallScreen(); }
    public static boolean useSmallWindow() { return isSmallScreen(); }
    public static boolean useCompactWindow() { return isSmallScreen(); }
    public static boolean isLargeScreen() { return getScreenSize(MyApp.appContext) > 400; }
    public static boolean isTablet() {
        return MyApp.appContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
    /** Wider than high by more than a tenth, or higher than wide by more than a tenth. */
    public static boolean isWideScreen() { DisplayMetrics m = displayMetrics(null); return m.widthPixels * 10 > m.heightPixels * 11; }
    public static boolean isTallScreen() { DisplayMetrics m = displayMetrics(null); return m.heightPixels * 10 > m.widthPixels * 11; }
    /** Noticeably less high than wide (a flat-tyre screen or a landscape one). */
    public static boolean isShortScreen(Context context) { DisplayMetrics m = displayMetrics(context); return m.heightPixels * 10 < m.widthPixels * 95 / 10; }
    public static boolean isShortScreenDevice() { return isScreen360(MyApp.appContext); }
    /** A screen as wide as high. */
    public static boolean isFixedSizeScreen() { DisplayMetrics m = displayMetrics(null); return m.widthPixels == m.heightPixels; }

    // ---------------------------------------------------------------- device: services, apps, folders

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo service : services) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean a(Context context, Class<?> serviceClass) { return isServiceRunning(context, serviceClass); }

    public static boolean isAppInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether a face app left its folder (e.g. "Facer", "BeautifulWatches/preview") on the external storage. */
    public static boolean isInstalled(Context context, String folder) {
        return fileUnderExternalStorage(folder).isDirectory();
    }

    /** The launcher side of the app is enabled (its boot receiver may open the watch screens). */
    public static boolean isLauncherEnabled(Context context) {
        return getPrefBoolean(context, "launcherenabled", true);
    }

    // ---------------------------------------------------------------- device: the other device

    /** The other device is connected ("isconnected", kept by DataLayerListenerService). */
    public static boolean isConnected(Context context) {
        return getPrefBoolean(context, "isconnected", false);
    }

    public static boolean isWearConnected(Context context) { return isConnected(context); }
    /** The install handshake is done on this side: the phone set AppInstalled, the watch firststartdone. */
    public static boolean isAppLinked(Context context) {
        return getPrefBoolean(context, isWatch(context) ? "firststartdone" : "AppInstalled", false);
    }
    public static boolean isPhoneLinked(Context context) { return isAppLinked(context); }
    public static boolean isWatchLinked(Context context) { return isAppLinked(context); }
    /** This phone has its watch connected; false on the watch. */
    public static boolean isWatchConnected() { return isPhone(MyApp.appContext) && isConnected(MyApp.appContext); }

    /** -1 unknown, 0 not connected, 1 connected. */
    public static int getConnectionState() {
        String state = getPrefString(MyApp.appContext, "isconnected", null);
        if (state == null) return -1;
        return isConnected(MyApp.appContext) ? 1 : 0;
    }

    /** The watch's battery level as it last reported it ("WatchBattLevel"; -100 while charging, -1 unknown). */
    public static int getWatchBatteryLevel() {
        return getPrefInt(MyApp.appContext, "WatchBattLevel", -1);
    }

    /** The step count of the step sensor ("StepCounterSensor"). */
    public static int getStepCount() {
        return getPrefInt(MyApp.appContext, "StepCounterSensor", 0);
    }

    /** Keeps a sensor reading under its name. */
    public static void setSensorValue(String name, int value) {
        putInt(MyApp.appContext, name, value);
    }

    // ---------------------------------------------------------------- device: network

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isInternetAvailable(Context context) { return isOnline(context); }

    private static WifiManager wifiManagerOf(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = wifiManagerOf(context);
        return manager != null && manager.isWifiEnabled();
    }

    /** The Wi-Fi signal, 0 to 100. */
    public static int getWifiLevel(Context context) {
        WifiManager manager = wifiManagerOf(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        return info == null ? 0 : WifiManager.calculateSignalLevel(info.getRssi(), 101);
    }

    /** The name of the Wi-Fi network, without quotes ("" when none). */
    public static String getWifiName() {
        WifiManager manager = wifiManagerOf(MyApp.appContext);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID)) return "";
        return ssid.replace("\"", "");
    }

    public static boolean isWifiHotspotOn(Context context) {
        try {
            Method method = WifiManager.class.getMethod("isWifiApEnabled");
            return (Boolean) method.invoke(wifiManagerOf(context));
        } catch (Exception e) {
            return false;
        }
    }

    /** Switches the Wi-Fi hotspot where the system still lets an app do it. */
    public static void setHotspot(Context context, boolean on) {
        WifiManager manager = wifiManagerOf(context);
        try {
            if (on) manager.setWifiEnabled(false);
            Method method = WifiManager.class.getMethod("setWifiApEnabled", android.net.wifi.WifiConfiguration.class, boolean.class);
            method.invoke(manager, null, on);
        } catch (Exception e) {
            log("AppUtils", "setHotspot not available", e);
        }
    }

    public static boolean isDataEnabled(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return manager != null && Build.VERSION.SDK_INT >= 26 && manager.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public static boolean isWatchBluetoothOn(Context context) { return isBluetoothOn(context); }

    public static void setWatchBluetooth(Context context, boolean on) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) return;
        try {
            if (on) adapter.enable();
            else adapter.disable();
        } catch (SecurityException e) {
            log("AppUtils", "setWatchBluetooth refused", e);
        }
    }

    // ---------------------------------------------------------------- device: flashlight

    /** The camera held open while the flashlight is on (released by FlashlightReleaser). */
    public static android.hardware.Camera flashCamera;

    public static boolean hasFlash(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /** Switches the flashlight and keeps its state in "flashlight" ("1" or "0"). */
    public static void setFlash(Context context, boolean on) {
        try {
            if (on) {
                if (flashCamera == null) flashCamera = android.hardware.Camera.open();
                android.hardware.Camera.Parameters parameters = flashCamera.getParameters();
                parameters.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
                flashCamera.setParameters(parameters);
                flashCamera.startPreview();
            } else if (flashCamera != null) {
                flashCamera.stopPreview();
                flashCamera.release();
                flashCamera = null;
            }
            putPref(context, "flashlight", on ? "1" : "0");
        } catch (RuntimeException e) {
            log("AppUtils", "setFlash failed", e);
        }
    }

    // ---------------------------------------------------------------- device: battery

    private static Intent batteryStatusIntent(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The battery level in percent, as text ("" when unknown). */
    public static String getBatteryLevel(Context context) {
        Intent intent = batteryStatusIntent(context);
        if (intent == null) return "";
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level < 0 || scale <= 0) return "";
        return String.valueOf(level * 100 / scale);
    }

    /** The level as BatteryEstimator records it: negative while charging. */
    public static String getBatteryLevel() {
        String level = getBatteryLevel(MyApp.appContext);
        return level.equals("") || !getBatteryStatus(MyApp.appContext).equals("charging") ? level : "-" + level;
    }

    /** "charging", "discharging", "full", "notcharging" or "unknown". */
    public static String getBatteryStatus(Context context) {
        Intent intent = batteryStatusIntent(context);
        int status = intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING: return "charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING: return "discharging";
            case BatteryManager.BATTERY_STATUS_FULL: return "full";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "notcharging";
            default: return "unknown";
        }
    }

    public static float getBatteryTempCelsius(Context context) {
        Intent intent = batteryStatusIntent(context);
        return intent == null ? 0f : intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    public static float getBatteryTempFahrenheit(Context context) {
        return getBatteryTempCelsius(context) * 9f / 5f + 32f;
    }

    public static float getBatteryTempC(Context context) { return getBatteryTempCelsius(context); }
    public static float getBatteryTempPrimary(Context context) { return getBatteryTempCelsius(context); }
    public static float getBatteryTempSecondary(Context context) { return getBatteryTempFahrenheit(context); }

    /** The temperature unit setting "weathertempunit": "1" is Fahrenheit. */
    public static boolean useSecondaryTempUnit() {
        return getPrefString(MyApp.appContext, "weathertempunit", "0").equals("1");
    }

    /** The battery's capacity in mAh, from its charge counter and level (0 when unknown). */
    public static int getBatteryCapacity() {
        BatteryManager manager = (BatteryManager) MyApp.appContext.getSystemService(Context.BATTERY_SERVICE);
        if (manager == null) return 0;
        int charge = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        int level = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        if (charge <= 0 || level <= 0) return 0;
        return (int) (charge / 1000L * 100L / level);
    }

    // ---------------------------------------------------------------- brightness: the system setting

    /** The system screen brightness, 0-255. */
    public static int getBrightness(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 255;
        }
    }

    public static int getWatchBrightness(Context context) { return getBrightness(context); }

    /** The brightness as a percentage. */
    public static int getBrightnessPercent() { return getBrightness(MyApp.appContext) * 100 / 255; }

    private static void putSystemSetting(Context context, String name, int value) {
        try {
            Settings.System.putInt(context.getContentResolver(), name, value);
        } catch (RuntimeException e) {
            log("AppUtils", "settings not writable " + name, e);
        }
    }

    /**
     * The user's brightness setting: -1 is automatic, 0-255 a manual level. It is also kept in
     * "smartbrightnessautolevel".
     */
    public static void setWatchBrightness(Context context, int level) {
        if (level < 0) {
            setAutoBrightness(true);
        } else {
            setAutoBrightness(false);
            putSystemSetting(context, Settings.System.SCREEN_BRIGHTNESS, Math.min(255, level));
        }
    }

    public static void setAutoBrightness(boolean enabled) {
        Context context = MyApp.appContext;
        putBoolean(context, "smartbrightnessautolevel", enabled);
        putSystemSetting(context, Settings.System.SCREEN_BRIGHTNESS_MODE, enabled
                ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /** Whether the system brightness is automatic. */
    public static boolean isAutoBrightnessEnabled() {
        try {
            return Settings.System.getInt(MyApp.appContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static boolean isAutoBrightness() { return isAutoBrightnessEnabled(); }

    /** Automatic brightness needs a light sensor. */
    public static boolean isAutoBrightnessSupported() {
        SensorManager manager = (SensorManager) MyApp.appContext.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
    }

    public static boolean hasAutoBrightness() { return isAutoBrightnessSupported(); }
    public static boolean isAutoBrightnessAvailable() { return isAutoBrightnessSupported(); }

    // ---------------------------------------------------------------- brightness: overriding it for a while
    //
    // setBrightness(context, level) puts the screen at a level (0-255) for as long as the app needs
    // it (a flashing screen, a dark level); the user's level is kept in "userscreenbrightness" the
    // first time, and setBrightness(context, -1) gives it back.

    public static void setBrightness(Context context, int level) {
        if (level < 0) {
            int saved = getPrefInt(context, "userscreenbrightness", -1);
            if (saved >= 0) {
                putSystemSetting(context, Settings.System.SCREEN_BRIGHTNESS, saved);
                putInt(context, "userscreenbrightness", -1);
            }
        } else {
            if (getPrefInt(context, "userscreenbrightness", -1) < 0) putInt(context, "userscreenbrightness", getBrightness(context));
            putSystemSetting(context, Settings.System.SCREEN_BRIGHTNESS, Math.min(255, level));
        }
    }

    public static void setScreenBrightness(Context context, int level) { setBrightness(context, level); }
    public static void setMinimumScreenBrightness(Context context) { setBrightness(context, 0); }
    public static void resetBrightness(Context context) { setBrightness(context, -1); }
    public static void resetBrightness() { setBrightness(MyApp.appContext, -1); }
    public static void restoreBrightness(Context context) { setBrightness(context, -1); }
    public static void clearDarkMode(Context context) { setBrightness(context, -1); }
    public static void releaseLuminosity(Context context) { setBrightness(context, -1); }

    /** Shows the overridden level on the current screen at once. */
    public static void applyBrightness(Context context) {
        Activity activity = MyApp.currentActivity;
        if (activity == null || activity.getWindow() == null) return;
        android.view.WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = getBrightness(context) / 255f;
        activity.getWindow().setAttributes(params);
    }

    // ---------------------------------------------------------------- brightness: the screen-on and screen-off levels
    //
    // The dark overlay's levels, in percent: "ultradarkonlevel" while the screen is on,
    // "ultradarkofflevel" while it is off (ambient). Below 0 the overlay darkens further, above 100
    // it leaves the screen alone.

    private static String brightnessLevelKey(boolean on) { return on ? "ultradarkonlevel" : "ultradarkofflevel"; }

    public static int getBrightnessLevel(boolean on) {
        return getPrefInt(MyApp.appContext, brightnessLevelKey(on), 50);
    }

    public static float getSavedBrightnessLevel(boolean on) { return getBrightnessLevel(on); }
    public static float getDarkLevelPercent(boolean on) { return getBrightnessLevel(on); }

    public static void setBrightnessLevel(boolean on, int percent) {
        putInt(MyApp.appContext, brightnessLevelKey(on), percent);
    }

    /** A level given as a fraction (0.5 is 50 %). */
    public static void saveBrightnessLevel(boolean on, float level) {
        setBrightnessLevel(on, Math.round(level * 100));
    }

    /** The dark overlay takes up the stored levels. */
    public static void refreshBrightness() {
        sendMessage(MyApp.appContext, "DarkAppView", "Message", "updateDark");
    }

    public static void applyDarkLevel(Context context) { sendMessage(context, "DarkAppView", "Message", "updateDark"); }

    /** Re-applies the user's brightness when the dark overlay stops. */
    public static void applyLuminosity(Context context) {
        setBrightness(context, -1);
        applyBrightness(context);
    }

    /** One level only: the dark overlay is switched off for both screen states. */
    public static boolean isSingleBrightnessMode() {
        return !getPrefBoolean(MyApp.appContext, "ultradarkonswitch", false)
                && !getPrefBoolean(MyApp.appContext, "ultradarkoffswitch", false);
    }

    // ---------------------------------------------------------------- brightness: dark overlay

    /** The watch is in its own dark (theater) mode ("weardeviceisdark"). */
    public static boolean isDarkModeOn() { return getPrefBoolean(MyApp.appContext, "weardeviceisdark", false); }

    /** Only dimming is wanted in that mode ("onlydimenabled"). */
    public static boolean isDimmingAllowed() { return getPrefBoolean(MyApp.appContext, "onlydimenabled", false); }

    /** A bright profile is asked for ("BrightnessProfil" is not "None"). */
    public static Boolean isBrightProfileOn(Context context) {
        return !getPrefString(context, "BrightnessProfil", "None").equals("None");
    }

    /** Default of the phone's dark theme. */
    public static Boolean defaultDarkMode = false;

    /** The lock-screen service builds the dark overlay. */
    public static void startDarkMode(Context context) { sendMessage(context, "LockScreenOverlayService", "Message", "dark"); }

    /** The dark overlay steps aside (and comes back) while another overlay shows. */
    public static void pauseDarkMode(Context context) { sendMessage(context, "DarkAppView", "Message", "tempoundark"); }
    public static void resumeDarkMode(Context context) { sendMessage(context, "DarkAppView", "Message", "tempodark"); }
    public static void onDarkLevelShown(Context context) { pauseDarkMode(context); }
    public static void onDarkLevelHidden(Context context) { resumeDarkMode(context); }
    public static void onFlashlightShown(Context context) { pauseDarkMode(context); }
    public static void onFlashlightHidden(Context context) { resumeDarkMode(context); }
    public static void onDialogShown(Context context) { pauseDarkMode(context); }
    public static void onDialogClosed(Context context) { resumeDarkMode(context); }

    /** A preview of the dark level is running ("darkpreviewon"); stopping it gives the brightness back. */
    public static void startDarkPreview(Context context) { putBoolean(context, "darkpreviewon", true); }

    public static void stopDarkPreview(Context context) {
        putBoolean(context, "darkpreviewon", false);
        setBrightness(context, -1);
    }

    /** The shield (lock screen overlay) on or off. */
    public static void enableShield(Context context) { sendMessage(context, "LockScreenOverlayService", "Message", "lock"); }
    public static void disableShield(Context context) { sendMessage(context, "LockScreenOverlayService", "Message", "unlock"); }

    /** The dark overlay while the screen is on. */
    public static void enableUltraDark(Context context) {
        putBoolean(context, "ultradarkonswitch", true);
        sendMessage(context, "DarkAppView", "Message", "dark");
    }

    public static void disableUltraDark(Context context) {
        putBoolean(context, "ultradarkonswitch", false);
        sendMessage(context, "DarkAppView", "Message", "undark");
    }

    // ---------------------------------------------------------------- brightness: favourites
    //
    // A favourite is an ItemIcon holding a "brighfav" ShortcutItem (its "levelon" and "leveloff").
    // Each is kept under "brightfav" + ref, their refs in "brightfavs" (";"-separated); the one in
    // use is "CurrentSmartBrightFav".

    private static List<String> brightFavRefs() {
        List<String> refs = new ArrayList<String>();
        for (String ref : getPrefString(MyApp.appContext, "brightfavs", "").split(";")) {
            if (!ref.equals("")) refs.add(ref);
        }
        return refs;
    }

    private static void putBrightFavRefs(List<String> refs) {
        String list = "";
        for (String ref : refs) list = appendWithSeparator(list, ";", ref);
        putPref(MyApp.appContext, "brightfavs", list);
    }

    public static ItemIcon loadBrightFav(String ref) {
        String data = getPrefString(MyApp.appContext, "brightfav" + ref, "");
        return data.equals("") ? null : new ItemIcon(MyApp.appContext, data, false);
    }

    public static void saveBrightFav(ItemIcon favorite) {
        if (favorite == null) return;
        List<String> refs = brightFavRefs();
        if (!refs.contains(favorite.getRef())) {
            refs.add(favorite.getRef());
            putBrightFavRefs(refs);
        }
        putPref(MyApp.appContext, "brightfav" + favorite.getRef(), favorite.serialize());
    }

    /** A new favourite of these levels (fractions), saved and made the current one. */
    public static ItemIcon createBrightFav(float levelOn, float levelOff) {
        ShortcutItem shortcut = new ShortcutItem(levelOn, levelOff);
        ItemIcon favorite = new ItemIcon(shortcut.getRef(), shortcut);
        saveBrightFav(favorite);
        putPref(MyApp.appContext, "CurrentSmartBrightFav", favorite.getRef());
        return favorite;
    }

    public static void addBrightnessFavorite(float levelOn, float levelOff) { createBrightFav(levelOn, levelOff); }

    public static void updateBrightFav(ItemIcon favorite, float levelOn, float levelOff) {
        favorite.getShortcut().setBrightnessLevels(levelOn, levelOff);
        saveBrightFav(favorite);
    }

    public static void deleteBrightFav(String ref) {
        List<String> refs = brightFavRefs();
        refs.remove(ref);
        putBrightFavRefs(refs);
        prefs(MyApp.appContext).edit().remove("brightfav" + ref).apply();
        if (getPrefString(MyApp.appContext, "CurrentSmartBrightFav", "").equals(ref)) putPref(MyApp.appContext, "CurrentSmartBrightFav", "");
    }

    public static void removeBrightnessFavorite(String ref) { deleteBrightFav(ref); }

    /** The saved favourites, in the order they were made (a list the caller may add to). */
    public static List getBrightFavs() {
        List favorites = new ArrayList();
        for (String ref : brightFavRefs()) {
            ItemIcon favorite = loadBrightFav(ref);
            if (favorite != null) favorites.add(favorite);
        }
        return favorites;
    }

    public static List getBrightnessFavorites() { return getBrightFavs(); }

    /** Its levels become the screen-on and screen-off levels, and it becomes the current one. */
    public static void applyBrightFav(ItemIcon favorite) {
        favorite.getShortcut().applyBrightnessLevels();
        putPref(MyApp.appContext, "CurrentSmartBrightFav", favorite.getRef());
    }

    public static void applyBrightnessFavorite(ItemIcon favorite) { applyBrightFav(favorite); }

    /** A long click marks or unmarks the favourite as preferred. */
    public static void handleBrightFavLongClick(String ref) {
        ItemIcon favorite = loadBrightFav(ref);
        if (favorite == null) return;
        favorite.getShortcut().toggleBrightPreferred();
        saveBrightFav(favorite);
    }

    /** The favourite in use, or null. */
    public static ItemIcon getWatchLuminosityIcon() {
        String ref = getPrefString(MyApp.appContext, "CurrentSmartBrightFav", "");
        return ref.equals("") ? null : loadBrightFav(ref);
    }

    /** The watch brightness screen. */
    public static void showBrightnessControl() { MyApp.openContextActivityNoBox("SetBrightness", true); }

    // ---------------------------------------------------------------- feedback: toasts

    /** A toast, shown from the main thread whatever thread asks. */
    private static void showToastText(final Context context, final CharSequence text, final int duration) {
        if (context == null || text == null) return;
        Runnable show = new Runnable() {
            public void run() {
                Toast.makeText(context.getApplicationContext(), text, duration).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }

    public static void showToast(Context context, String text) { showToastText(context, text, Toast.LENGTH_SHORT); }
    public static void showToast(Context context, int resId) { showToastText(context, context.getString(resId), Toast.LENGTH_SHORT); }
    public static void showToastShort(Context context, String text) { showToast(context, text); }
    public static void showToastResource(Context context, int resId) { showToast(context, resId); }
    public static void showMessage(Context context, String text) { showToast(context, text); }
    public static void showMessage(Context context, int resId) { showToast(context, resId); }
    public static void showWarning(Context context, int resId) { showToast(context, resId); }
    public static void showErrorToast(Context context, int resId) { showToast(context, resId); }
    public static void showLongToast(Context context, int resId) { showToastText(context, context.getString(resId), Toast.LENGTH_LONG); }

    /** The name of a touch zone, while zones are being tested. */
    public static void showHotspotName(Context context, String name) { showToast(context, name); }

    /**
     * A hint, once: the string resource named after the key (lower case), shown the first time
     * only ("hintshown" + key).
     */
    public static void showHint(String key) {
        Context context = MyApp.appContext;
        if (getPrefBoolean(context, "hintshown" + key, false)) return;
        int id = context.getResources().getIdentifier(key.toLowerCase(Locale.US), "string", context.getPackageName());
        if (id == 0) return;
        putBoolean(context, "hintshown" + key, true);
        showToast(context, id);
    }

    // ---------------------------------------------------------------- feedback: vibration

    /** Vibration of an icon tap, in ms. */
    public static int hapticDuration = 50;
    /** Vibration of an action launched from a tile, in ms. */
    public static int hapticPattern = 100;

    public static void vibrate(Context context, int milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && milliseconds > 0) vibrator.vibrate(milliseconds);
    }

    public static void vibrate(Context context) { vibrate(context, 100); }

    /** A short tick before a list item opens. */
    public static void pause(Context context, int milliseconds) { vibrate(context, milliseconds); }

    /** A tick at each step of the SOS countdown. */
    public static void progressStep(Context context, int milliseconds) { vibrate(context, milliseconds); }

    // ---------------------------------------------------------------- feedback: views

    /** The view blinks: it fades to 40 % and back, times times. */
    public static void animateClick(View view, int times, boolean reverse) {
        Animation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(100);
        animation.setRepeatCount(Math.max(0, times));
        animation.setRepeatMode(reverse ? Animation.REVERSE : Animation.RESTART);
        view.startAnimation(animation);
    }

    public static void scaleView(View view, float scale) {
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    public static void setViewAlpha(View view, float alpha) { view.setAlpha(alpha); }

    public static void setVisible(View view, boolean visible) { view.setVisibility(visible ? View.VISIBLE : View.GONE); }

    /** The layout shows the icon of that tag. */
    public static void setupControlLayout(RelativeLayout layout, String tag) {
        ItemIcon icon = getIconByTag(tag);
        layout.removeAllViews();
        if (icon == null) return;
        float size = layout.getLayoutParams() != null && layout.getLayoutParams().height > 0
                ? layout.getLayoutParams().height : defaultIconSize;
        layout.addView(icon.getIconView2(layout.getContext(), size));
    }

    /** Size of an icon label; used by the one-widget overlay as its display time in seconds. */
    public static int defaultLabelSize = 5;
    /** The same for timers, which stay until hidden. */
    public static int timeLabelSize = -1;

    // ---------------------------------------------------------------- feedback: overlays

    /** Closes the one-widget overlay. */
    public static void closeOverlay() { sendCommand("LockScreenOverlayService", "hideWidgetClicked"); }

    /** Closes the overlay activity shown over the watch face. */
    public static void closeOverlays() { MyApp.hideOverlayActivity(); }

    /** The one-widget overlay is shown again with the current menu item. */
    public static void refreshOverlay() { sendCommand("LockScreenOverlayService", "showWidgetClicked"); }

    /** The keyboard overlay on or off. */
    public static void setOverlayVisible(Context context, boolean visible) {
        broadcast(context, "WidgetsService", visible ? "showkb" : "closekb");
    }

    /** A swipe across an overlay closes what is shown and keeps the screen on. */
    public static void handleSwipe(Context context) { MyApp.closeAndStayOn(); }
    public static void handleSwipe() { MyApp.closeAndStayOn(); }

    /** The quick action of the current menu item (three presses of the button on the watch). */
    public static void triggerQuickAction() {
        ItemIcon item = MyApp.getCurrentMenuItem();
        if (item != null && item.isAction() && item.getAction() != null) item.getAction().runQuickAction();
    }

    /** The last swipe and its launches. */
    public static void recordSwipeEvent(Context context, String name, String event, int angle) {
        putPref(context, "lastswipeevent", name + ":" + event + ":" + angle);
    }

    /** The swipe just made, for the icon being edited. */
    public static void storeSwipe(Context context, SwipeItem swipe) {
        putPref(context, "storedswipe", swipe.serialize());
    }

    // ---------------------------------------------------------------- feedback: display settings

    /** The status icon in the notification shows the link state ("statusdisplayenabled"). */
    public static boolean isStatusDisplayEnabled(Context context) { return getPrefBoolean(context, "statusdisplayenabled", false); }

    /** The status icon shows the state of that item (index) with that value. */
    public static void updateStatusIcon(Context context, int item, int value) {
        putInt(context, "statusicon" + item, value);
        MyApp.updateNotifInfo();
    }

    /** Round screens keep a space at the bottom of lists and grids. */
    public static boolean hasSpacer() { return isRoundScreen(); }
    public static boolean needsPadding() { return isRoundScreen(); }
    public static boolean showBottomSpace() { return isRoundScreen(); }
    public static boolean isSpaceEnabled() { return isRoundScreen(); }
    public static boolean isGridPaddingEnabled() { return isRoundScreen(); }
    public static boolean raiseBottomArea(Context context) { return isScreen360(context); }

    /** The status bar shows above the widget groups (phone). */
    public static boolean isStatusBarVisible() { return isPhone(); }

    /** Swipe areas split in thirds instead of quarters ("swipethirds"). */
    public static boolean useThirds() { return getPrefBoolean(MyApp.appContext, "swipethirds", false); }

    /** Larger swipe areas on small screens. */
    public static boolean useLargeAreas(Context context) { return getScreenSize(context) < 300; }

    /** Picking an avatar asks for confirmation ("confirmenabled"). */
    public static boolean isConfirmEnabled() { return getPrefBoolean(MyApp.appContext, "confirmenabled", false); }

    /** The exit button replaces the back button on the first panel ("exitenabled"). */
    public static boolean isExitEnabled(Context context) { return getPrefBoolean(context, "exitenabled", false); }

    /** A button closes its panel after its action ("closeonclick"). */
    public static boolean shouldCloseOnClick(Context context) { return getPrefBoolean(context, "closeonclick", false); }

    /** The countdown shows on the find-my-phone screen ("timershown"). */
    public static boolean isTimerShown() { return getPrefBoolean(MyApp.appContext, "timershown", true); }

    /** Widget groups check which items are visible before drawing ("checkvisibility"). */
    public static boolean shouldCheckVisibility() { return getPrefBoolean(MyApp.appContext, "checkvisibility", false); }

    // ---------------------------------------------------------------- feedback: quick settings
    //
    // The other device's state is the StatusSnapshot kept in "RemoteSysInfo"; this device's own
    // values are read live.

    private static StatusSnapshot remoteStatusSnapshot(Context context) {
        return new StatusSnapshot(context, getPrefString(context, "RemoteSysInfo", ""));
    }

    /** A state of the other device as a number. */
    public static int getIntState(Context context, String tag, int def) {
        try {
            return remoteStatusSnapshot(context).getIntValue(tag, def);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The toggled state of a quick setting of the other device, kept at once as its new state. */
    public static String getNextQuickState(Context context, String tag) {
        StatusSnapshot status = remoteStatusSnapshot(context);
        String next = status.toggleSetting(context, tag);
        putPref(context, "RemoteSysInfo", status.serialize());
        return next;
    }

    /** The icon of the item with that ref is drawn again. */
    public static void applyState(Context context, String ref) {
        sendMessage(context, "ItemPanel", "Message", "refreshItemIcon", "reftoupdate", ref, "id", newMessageId());
    }

    /** A value of this device ("local") or of the other one ("remote"), followed by the unit. */
    public static String getStatusText(Context context, String key, String unit, String source) {
        String value;
        if (source.equals("remote")) {
            StatusSnapshot status = remoteStatusSnapshot(context);
            switch (key) {
                case "battery": value = status.getValue("batlevel"); break;
                case "wifi": value = status.getValue("wifilevel"); break;
                case "calls": value = status.getValue("nbmissedcalls"); break;
                case "nextalarm": value = status.getValue("alarm"); break;
                case "3G": value = status.getValue("cellularlevel"); break;
                default: value = ""; break;
            }
        } else {
            switch (key) {
                case "battery": value = getBatteryLevel(context); break;
                case "wifi": value = String.valueOf(getWifiLevel(context)); break;
                case "calls":
                    String calls = getPrefString(context, "localsavedcalllist", "");
                    value = String.valueOf(calls.equals("") ? 0 : calls.split(",").length);
                    break;
                case "nextalarm":
                    value = Settings.System.getString(context.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
                    if (value == null) value = "";
                    break;
                case "3G": value = getPrefString(context, "SignalStrength", ""); break;
                default: value = ""; break;
            }
        }
        return value.equals("") ? "" : value + unit;
    }

    /** A level (percent, negative while charging) as one of count states: 0 to count - 1, negative while charging. */
    public static int getLevelState(Context context, String key, String source, int count) {
        String text = getStatusText(context, key, "", source);
        int level;
        try {
            level = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        int state = Math.min(count - 1, Math.round(Math.min(100, Math.abs(level)) * (count - 1) / 100f));
        return level < 0 ? -state : state;
    }

    /**
     * A quick setting the other device asked for, "name:value" or "phonescreenon", applied here;
     * the new state is then sent back.
     */
    public static void applyQuickSetting(Context context, String setting) {
        String name = setting;
        String value = "";
        int colon = setting.indexOf(':');
        if (colon >= 0) {
            name = setting.substring(0, colon);
            value = setting.substring(colon + 1);
        }
        boolean on = value.equals("1");
        switch (name) {
            case "phoneluminosity":
                try {
                    setWatchBrightness(context, Integer.parseInt(value));
                } catch (NumberFormatException e) {
                    log("AppUtils", "applyQuickSetting bad level", value);
                }
                break;
            case "quick_wifi":
                wifiManagerOf(context).setWifiEnabled(on);
                break;
            case "quick_wifi_hotspot":
                // Wi-Fi goes off first; DelayedActionRunnable starts the hotspot 4 s later, and again 4 s after.
                if (on) {
                    wifiManagerOf(context).setWifiEnabled(false);
                    new Thread(new DelayedActionRunnable(context, name)).start();
                } else {
                    setHotspot(context, false);
                }
                break;
            case "quick_bt":
                setWatchBluetooth(context, on);
                break;
            case "quick_3g":
                try {
                    ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDataEnabled(on);
                } catch (SecurityException e) {
                    log("AppUtils", "applyQuickSetting data refused", e);
                }
                break;
            case "quick_flashlightphone":
                setFlash(context, on);
                break;
            case "quick_ring":
                AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                try {
                    audio.setRingerMode(Integer.parseInt(value));
                } catch (RuntimeException e) {
                    log("AppUtils", "applyQuickSetting ring", value);
                }
                break;
            case "phonescreenon":
                PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                PowerManager.WakeLock wake = power.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP, "AppUtils:screenon");
                wake.acquire(5000);
                break;
            default:
                log("AppUtils", "applyQuickSetting not handled", setting);
                break;
        }
        sendQuickSettingsState(context, true);
    }

    // ================================================================ end of the UI members


    // ================================================================ domain members
    // (integrations, weather, media player, contacts and SMS, phone notifications, data model)

    // ---------------------------------------------------------------- data model: themes and display style

    private static ThemeSettings themeSettings;
    private static String themeSettingsPath;

    /**
     * The theme of the folder named by the "themepath" setting (default R.string.themepath), read
     * from its "theme.xml" asset by ThemeParser, the folder ThemeSettings.getTypeface reads its
     * fonts from. Parsed once per folder; a missing file gives an empty theme.
     */
    public static ThemeSettings getThemeSettings(Context context) {
        String repo = getPrefString(context, "themepath", context.getString(R.string.themepath));
        if (themeSettings == null || !repo.equals(themeSettingsPath)) {
            ThemeSettings theme = new ThemeSettings();
            try {
                InputStream in = context.getAssets().open(repo + "theme.xml");
                theme = new ThemeParser().parseTheme(in);
                in.close();
            } catch (IOException e) {
                log("AppUtils", "getThemeSettings no theme in", repo);
            }
            themeSettings = theme;
            themeSettingsPath = repo;
        }
        return themeSettings;
    }

    public static ThemeSettings loadThemeSettings(Context context) { return getThemeSettings(context); }
    public static ThemeSettings loadTheme(Context context) { return getThemeSettings(context); }
    public static ThemeSettings getCurrentTheme(Context context) { return getThemeSettings(context); }
    public static ThemeSettings loadSettings(Context context) { return getThemeSettings(context); }

    /** The grid display style kept under "DisplayStyle"; the defaults when none is saved. */
    public static DisplayStyle getDisplayStyle(Context context) {
        String data = getPrefString(context, "DisplayStyle", "");
        return data.equals("") ? new DisplayStyle() : new DisplayStyle(data);
    }

    /** Kept here and sent to the watch, whose app grid reads it. */
    public static void saveDisplayStyle(Context context, DisplayStyle style) {
        putPref(context, "DisplayStyle", style.serialize());
        syncPref(context, "String", "DisplayStyle", style.serialize());
    }

    // ---------------------------------------------------------------- data model: item icons

    /**
     * Position of icon index of count on a layout, in percent of the panel width (the unit of the
     * "x;y;?;size" locations): a ring for "round", rows for any other layout.
     */
    private static int[] layoutPosition(String layout, int index, int count) {
        if (count < 1) count = 1;
        if (layout.endsWith("round")) {
            double angle = 2 * Math.PI * index / count - Math.PI / 2;
            return new int[]{(int) Math.round(40 + 35 * Math.cos(angle)), (int) Math.round(40 + 35 * Math.sin(angle))};
        }
        int columns = (int) Math.ceil(Math.sqrt(count));
        int cell = 100 / columns;
        return new int[]{(index % columns) * cell + (cell - 20) / 2, (index / columns) * cell + (cell - 20) / 2};
    }

    /** Location "x;y;0;100" of icon index in the default panel of 8 icons for this screen shape. */
    public static String defaultLocation(Context context, int index) {
        int[] position = layoutPosition(isRoundScreen(context) ? "round" : "square", Math.max(index, 0), 8);
        return position[0] + ";" + position[1] + ";0;100";
    }

    /** count empty icons "panelRef;i" at their default locations. */
    public static List createDefaultIcons(Context context, String panelRef, int count) {
        List icons = new ArrayList();
        for (int i = 0; i < count; i++) {
            icons.add(new ItemIcon(context, panelRef + ";" + i, defaultLocation(context, i)));
        }
        return icons;
    }

    /** The icons of an "::icon::"-joined list (ItemPanel.iconsToString); "" gives an empty list. */
    public static List parseIcons(Context context, String iconsData) {
        List icons = new ArrayList();
        if (iconsData == null || iconsData.equals("")) return icons;
        for (String data : split(iconsData, "::icon::")) {
            if (!data.equals("")) icons.add(new ItemIcon(context, data, false));
        }
        return icons;
    }

    /** The parsed icons, completed with a default icon for every index below count that is missing. */
    public static List parseIconList(Context context, String panelRef, int count, String iconsData) {
        List icons = parseIcons(context, iconsData);
        for (int i = 0; i < count; i++) {
            String ref = panelRef + ";" + i;
            boolean found = false;
            for (Object icon : icons) {
                if (((ItemIcon) icon).getRef().equals(ref)) found = true;
            }
            if (!found) icons.add(new ItemIcon(context, ref, defaultLocation(context, i)));
        }
        return icons;
    }

    /** The icons of a panel as ItemPanel.saveIconsData stored them under "IconsData"+ref. */
    public static List loadIcons(Context context, String panelRef, int count) {
        return parseIconList(context, panelRef, count, getPrefString(context, "IconsData" + panelRef, ""));
    }

    /**
     * Completes the list to count icons and, when relocate is set, places them on the layout
     * ("round" ring or rows; a "free" layout keeps its places).
     */
    public static List arrangeIcons(Context context, List icons, String panelRef, int count, String layout, boolean relocate) {
        List result = icons == null ? new ArrayList() : icons;
        for (int i = result.size(); i < count; i++) {
            result.add(new ItemIcon(context, panelRef + ";" + i, defaultLocation(context, i)));
        }
        if (relocate && !layout.startsWith("free")) {
            for (int i = 0; i < result.size(); i++) {
                int[] position = layoutPosition(layout, i, result.size());
                ((ItemIcon) result.get(i)).setLocation(position[0], position[1]);
            }
        }
        return result;
    }

    /** Places the keys of a KeyWheel on the layout, as arrangeIcons does for icons. */
    public static void arrangeKeys(Context context, List keys, String layout, boolean relocate) {
        if (!relocate) return;
        for (int i = 0; i < keys.size(); i++) {
            OneKeyItem key = (OneKeyItem) keys.get(i);
            String[] location = (key.getLocation() == null || key.getLocation().equals("") ? "0;0;0;100" : key.getLocation()).split(";");
            int[] position = layoutPosition(layout, i, keys.size());
            key.setLocation(position[0] + ";" + position[1] + ";" + location[2] + ";" + location[3]);
        }
    }

    /**
     * Stores the icon in its panel: it replaces the icon of the same ref in "IconsData"+panelRef
     * (and in the panel saved under "ItemPanel"+panelRef), or is appended. It also becomes the
     * staged icon that getItemIcon and its aliases return. On the phone the editor of its page set
     * then takes it in ("addwidget"): the widget group editor for a "-1;" ref, the main panel
     * editor for a main panel ref.
     */
    public static void saveItem(Context context, ItemIcon item) {
        if (item == null) return;
        String panelRef = new ItemPanel().extractPanelRef(item.getRef());
        if (!panelRef.equals("")) {
            List icons = parseIcons(context, getPrefString(context, "IconsData" + panelRef, ""));
            String iconsData = "";
            boolean found = false;
            for (Object icon : icons) {
                ItemIcon element = (ItemIcon) icon;
                if (element.getRef().equals(item.getRef())) {
                    element = item;
                    found = true;
                }
                iconsData = appendWithSeparator(iconsData, "::icon::", element.serialize());
            }
            if (!found) iconsData = appendWithSeparator(iconsData, "::icon::", item.serialize());
            putPref(context, "IconsData" + panelRef, iconsData);
            String panel = getPrefString(context, "ItemPanel" + panelRef, "");
            int iconsAt = panel.indexOf("::itemIconList::");
            if (iconsAt > -1) {
                putPref(context, "ItemPanel" + panelRef, panel.substring(0, iconsAt) + "::itemIconList::" + iconsData + "::itemIconList::");
            }
        }
        storePendingItem(context, item);
        if (isPhone(context) && !item.getRef().startsWith("-")) localBroadcast(context, "SetPieFragment", "Message", "addwidget");
        if (isPhone(context) && item.getRef().startsWith("-1;")) localBroadcast(context, "SetWidgetsFragment", "Message", "addwidget");
    }

    public static void saveItemIcon(Context context, ItemIcon item) { saveItem(context, item); }
    public static void saveIcon(Context context, ItemIcon item) { saveItem(context, item); }
    public static void saveWidget(Context context, ItemIcon item) { saveItem(context, item); }
    public static void persistHelper(Context context, ItemIcon item) { saveItem(context, item); }
    public static void updateItemIcon(Context context, ItemIcon item) { saveItem(context, item); }
    public static void addIcon(Context context, ItemIcon item) { saveItem(context, item); }
    public static void addItemIcon(Context context, ItemIcon item) { saveItem(context, item); }
    public static void resetIcon(Context context, ItemIcon item) { saveItem(context, item); }
    public static void resetWidget(Context context, ItemIcon item) { saveItem(context, item); }
    public static void setResultItem(Context context, ItemIcon item) { saveItem(context, item); }

    /** Asks the panels showing the icon ref to reload it (ServiceMessageReceiver "refreshItemIcon"). */
    public static void updateItem(Context context, String ref) {
        sendMessage(context, "ItemPanel", "Message", "refreshItemIcon", "id", newMessageId(), "reftoupdate", ref);
    }

    /**
     * The icon handed from one screen to the next (the picker, the editor, the sound or avatar
     * chooser): one slot, "PendingItemIcon", that every store name writes and every get name reads.
     */
    public static void storePendingItem(Context context, ItemIcon item) {
        putPref(context, "PendingItemIcon", item == null ? "" : item.serialize());
    }

    public static void storeEditedItem(Context context, ItemIcon item) { storePendingItem(context, item); }
    public static void storePendingIcon(Context context, ItemIcon item) { storePendingItem(context, item); }
    public static void setPendingIcon(Context context, ItemIcon item) { storePendingItem(context, item); }
    public static void setIconToSet(Context context, ItemIcon item) { storePendingItem(context, item); }
    public static void setIconToEdit(Context context, ItemIcon item) { storePendingItem(context, item); }
    public static void putTempItemIcon(Context context, ItemIcon item) { storePendingItem(context, item); }

    /** The staged icon; null when none is staged. */
    public static ItemIcon getItemIcon(Context context) {
        String data = getPrefString(context, "PendingItemIcon", "");
        return data.equals("") ? null : new ItemIcon(context, data, false);
    }

    public static ItemIcon getEditingItem(Context context) { return getItemIcon(context); }
    public static ItemIcon getIconToSet(Context context) { return getItemIcon(context); }
    public static ItemIcon getPendingIcon(Context context) { return getItemIcon(context); }
    public static ItemIcon loadCurrentItem(Context context) { return getItemIcon(context); }
    public static ItemIcon loadEditedItem(Context context) { return getItemIcon(context); }
    public static ItemIcon getCurrentItemIcon(Context context) { return getItemIcon(context); }
    public static ItemIcon getEditedWidget(Context context) { return getItemIcon(context); }

    /** The ref of the icon a smart group is being edited for. */
    public static void setEditIconRef(String ref) {
        putPref(MyApp.appContext, "EditIconRef", ref);
    }

    /** The name of the last icon picked in SelectIconActivity ("folder/file"). */
    public static void saveLastIcon(Context context, String iconName) {
        putPref(context, "LastIcon", iconName);
    }

    public static void saveIconName(Context context, String iconName) { saveLastIcon(context, iconName); }

    /** Sets the icon name of the timer of icon ref and saves the icon. */
    public static void setTimeIcon(String ref, String iconName) {
        Context context = MyApp.appContext;
        String panelRef = new ItemPanel().extractPanelRef(ref);
        for (Object icon : parseIcons(context, getPrefString(context, "IconsData" + panelRef, ""))) {
            ItemIcon item = (ItemIcon) icon;
            if (item.getRef().equals(ref) && item.isTime()) {
                TimerItem timer = item.getTime();
                timer.setIconName(iconName);
                item.setItem(timer);
                saveItem(context, item);
            }
        }
    }

    /** Saves the timer into the icon of its ref, as an icon of type Time. */
    public static void saveTimer(TimerItem timer) {
        Context context = MyApp.appContext;
        String panelRef = new ItemPanel().extractPanelRef(timer.getRef());
        for (Object icon : parseIcons(context, getPrefString(context, "IconsData" + panelRef, ""))) {
            ItemIcon item = (ItemIcon) icon;
            if (item.isTime() && item.getTime().sameRefAs(timer)) {
                item.setItem(timer);
                saveItem(context, item);
            }
        }
    }

    /** An icon of the action tag (ItemAction resolves the tag). */
    public static ItemIcon getIconByTag(String tag) {
        return new ItemIcon(uniqueId(), new ItemAction(tag, MyApp.appContext));
    }

    /** An icon of the action tag with icon and label in the colour colorCode. */
    public static ItemIcon createItemIcon(String tag, String colorCode) {
        ItemIcon icon = getIconByTag(tag);
        icon.setColorLabel(colorCode);
        return icon;
    }

    public static ItemIcon createItemIcon(ShortcutItem shortcut) {
        return new ItemIcon(uniqueId(), shortcut);
    }

    /** A new ref for a shortcut. */
    public static String getAppContext() {
        return uniqueId();
    }

    public static String getShortcutSource() { return getAppContext(); }

    /** A context button that runs action on the parent item. */
    public static ItemIcon createMenuAction(String action, ItemIcon parent) {
        return createItemIcon(new ShortcutItem(action, parent));
    }

    /** A new face icon of a smart group: a widget-group shortcut with a new ref. */
    public static ItemIcon createWidgetIcon(Context context) {
        return new ItemIcon(uniqueId(), new ShortcutItem(uniqueId(), "widgetgroup"));
    }

    /** The favourite brightness shortcut, kept as an icon under "FavoriteItem"; null when none. */
    public static ItemIcon getFavoriteItem() {
        String data = getPrefString(MyApp.appContext, "FavoriteItem", "");
        return data.equals("") ? null : new ItemIcon(MyApp.appContext, data, false);
    }

    /** A sub panel can only be opened from an icon of a main panel ("1;…"), not of a widget group or smart group. */
    public static boolean allowsSubPanel(String iconRef) {
        return iconRef != null && !iconRef.startsWith("-");
    }

    /** The pref value of key (default def) equals value. */
    public static boolean matchesValue(String key, String def, String value) {
        return getPrefString(MyApp.appContext, key, def).equals(value);
    }

    // ---------------------------------------------------------------- data model: widgets shown by the watch overlay

    /** The widgets of WidgetsService, "::icon::"-joined under "WidgetItems". */
    public static List getItems(Context context) {
        return parseIcons(context, getPrefString(context, "WidgetItems", ""));
    }

    public static void saveItems(Context context, List<ItemIcon> items) {
        String data = "";
        for (ItemIcon item : items) data = appendWithSeparator(data, "::icon::", item.serialize());
        putPref(context, "WidgetItems", data);
    }

    /** The icons of every panel of widget group ref. */
    public static List<ItemIcon> getGroupItems(Context context, String ref) {
        List<ItemIcon> result = new ArrayList<ItemIcon>();
        PageSet group = loadPageSet(context, ref, true);
        if (group != null && group.getItems() != null) {
            for (Object panel : group.getItems()) {
                List icons = ((ItemPanel) panel).getIconList();
                if (icons != null) result.addAll(icons);
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- data model: page sets, widget groups, smart groups

    /**
     * The page set stored under "ItemPageSet"+ref (PageSet.save and the peer messages write it);
     * null when none is stored.
     */
    public static PageSet loadPageSet(Context context, String ref, boolean loadIcons) {
        String data = getPrefString(context, "ItemPageSet" + ref, "");
        return data.equals("") ? null : new PageSet(context, ref, data, loadIcons);
    }

    public static PageSet getWidgetGroup(Context context, String ref, boolean loadIcons) { return loadPageSet(context, ref, loadIcons); }
    public static PageSet loadGroup(Context context, String ref, boolean loadIcons) { return loadPageSet(context, ref, loadIcons); }
    public static PageSet findPageSet(Context context, String ref, boolean loadIcons) { return loadPageSet(context, ref, loadIcons); }
    public static PageSet getPageSet(Context context, String ref, Boolean loadIcons) { return loadPageSet(context, ref, loadIcons); }
    public static PageSet getPageSet(Context context, String ref) { return loadPageSet(context, ref, true); }
    public static PageSet getBackgroundPageSet(Context context, String ref) { return loadPageSet(context, ref, false); }
    public static PageSet getItemPageSet(Context context, String ref) { return loadPageSet(context, ref, false); }

    /** Stores the page set with its panels under "ItemPageSet"+ref, and each panel's icons. */
    public static void savePageSet(Context context, PageSet pageSet) {
        putPref(context, "ItemPageSet" + pageSet.getRef(), pageSet.serializeWithItems(context));
        pageSet.saveItems(context);
    }

    /** Saves the page set, then PageSet.save with its items (and the watch update when asked). */
    public static void saveSettings(Context context, PageSet pageSet, boolean updateWatch) {
        savePageSet(context, pageSet);
        pageSet.save(context, true, updateWatch);
    }

    /** The page sets of a "::widgetpanel::"-joined ref list; refs with nothing stored are left out. */
    public static ArrayList<PageSet> loadPageSets(Context context, String refs) {
        ArrayList<PageSet> result = new ArrayList<PageSet>();
        if (refs == null || refs.equals("")) return result;
        for (String ref : split(refs, "::widgetpanel::")) {
            PageSet pageSet = ref.equals("") ? null : loadPageSet(context, ref, true);
            if (pageSet != null) result.add(pageSet);
        }
        return result;
    }

    /**
     * The widget groups in use that are visible or not: the refs of "WidgetGroupList" (sent by the
     * phone), or of "ActiveWidgetGroupList" (built here) when that is empty; refs with nothing
     * stored are left out. The slide services take the visible groups (a panel with its
     * background), WidgetsService the others (icons floating on their own), as their updates do.
     */
    public static ArrayList getWidgetGroups(Context context, boolean visible) {
        String refs = getPrefString(context, "WidgetGroupList", "");
        if (refs.equals("")) refs = getPrefString(context, "ActiveWidgetGroupList", "");
        ArrayList result = new ArrayList();
        if (refs.equals("")) return result;
        for (String ref : split(refs, "::widgetpanel::")) {
            PageSet pageSet = ref.equals("") ? null : loadPageSet(context, ref, true);
            if (pageSet != null && pageSet.isVisible() == visible) result.add(pageSet);
        }
        return result;
    }

    /** The panel stored under "ItemPanel"+ref (ItemPanel.saveItemPanel), as a one-element list. */
    public static List loadPanels(Context context, String ref) {
        List result = new ArrayList();
        String data = getPrefString(context, "ItemPanel" + ref, "");
        if (!ref.equals("") && !data.equals("")) result.add(new ItemPanel(data, context));
        return result;
    }

    /**
     * The refs of the stored page sets of a type: "widgetgroup" refs start with "-1;",
     * "smartgroup" refs with "-2;" (PageSet.getStorageDir), "all" takes both.
     */
    public static List loadGroupList(Context context, String type) {
        List refs = new ArrayList();
        for (String key : new TreeSet<String>(prefs(context).getAll().keySet())) {
            if (!key.startsWith("ItemPageSet")) continue;
            String ref = key.substring("ItemPageSet".length());
            boolean widgetGroup = ref.startsWith("-1;");
            boolean smartGroup = ref.startsWith("-2;");
            if ((type.equals("widgetgroup") && widgetGroup) || (type.equals("smartgroup") && smartGroup)
                    || (type.equals("all") && (widgetGroup || smartGroup))) {
                if (!getPrefString(context, key, "").equals("")) refs.add(ref);
            }
        }
        return refs;
    }

    public static List getItemList(Context context, String type) { return loadGroupList(context, type); }
    public static List getRefList(Context context, String type) { return loadGroupList(context, type); }

    /** The stored page sets of a type (see loadGroupList). */
    public static List getPageSets(Context context, String type, boolean loadIcons) {
        List result = new ArrayList();
        for (Object ref : loadGroupList(context, type)) {
            PageSet pageSet = loadPageSet(context, (String) ref, loadIcons);
            if (pageSet != null) result.add(pageSet);
        }
        return result;
    }

    /** The stored smart groups; type "all" or "smartgroup". */
    public static List loadSmartGroups(Context context, String type) {
        return getPageSets(context, "smartgroup", true);
    }

    public static void deleteSmartGroup(Context context, String ref) {
        prefs(context).edit().remove("ItemPageSet" + ref).apply();
    }

    /** Remembers the widget group last opened in the editor. */
    public static void selectWidgetGroup(Context context, String ref) {
        putPref(context, "currentWidgetGroup", ref);
    }

    /**
     * The widget group presets: "id,title" for every "presets/<id>.txt" asset (the screenshots are
     * "presets/<id>.png"); the title is the id.
     */
    public static List getWidgetPresets() {
        List presets = new ArrayList();
        try {
            String[] files = MyApp.appContext.getAssets().list("presets");
            if (files != null) {
                for (String file : files) {
                    if (file.endsWith(".txt")) {
                        String id = file.substring(0, file.length() - 4);
                        presets.add(id + "," + id);
                    }
                }
            }
        } catch (IOException e) {
            log("AppUtils", "getWidgetPresets", e.toString());
        }
        return presets;
    }

    /** A new widget group ("-1;" ref) made from the page set text of asset "presets/<id>.txt". */
    public static PageSet loadPresetGroup(String id) {
        Context context = MyApp.appContext;
        String data = "";
        try {
            InputStream in = context.getAssets().open("presets/" + id + ".txt");
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            data = scanner.hasNext() ? scanner.next() : "";
            in.close();
        } catch (IOException e) {
            log("AppUtils", "loadPresetGroup no preset", id);
        }
        return new PageSet(context, "-1;" + uniqueId(), data, true);
    }

    /**
     * The default page set "1" when none is stored: one default panel "1;0" (8 icons), saved as the
     * page set last used.
     */
    public static void createDefaultPageSet(Context context) {
        String ref = getPrefString(context, "lastItemPagesetref", "1");
        if (!getPrefString(context, "ItemPageSet" + ref, "").equals("")) return;
        PageSet pageSet = new PageSet(context, ref, "", true);
        ItemPanel panel = new ItemPanel(true, ref + ";0");
        panel.loadDefaultPanel(context);
        pageSet.setSingleItem(panel);
        savePageSet(context, pageSet);
        putPref(context, "lastItemPagesetref", ref);
    }

    /** The image signature for Glide: a new one per call, so saved screenshots are read again. */
    public static String getDefaultOptions() {
        return uniqueId();
    }

    // ---------------------------------------------------------------- data model: web pages and shortcuts

    /** The shortcut stored under "WebPage"+ref (the "newWebPage" and "WebPageData" messages write it); null when none. */
    public static ShortcutItem getShortcutItem(Context context, String ref) {
        String data = getPrefString(context, "WebPage" + ref, "");
        return data.equals("") ? null : new ShortcutItem(data);
    }

    public static ShortcutItem loadShortcutItem(Context context, String ref) { return getShortcutItem(context, ref); }
    public static ShortcutItem findShortcut(Context context, String ref) { return getShortcutItem(context, ref); }
    public static ShortcutItem findWebPage(Context context, String ref) { return getShortcutItem(context, ref); }
    public static ShortcutItem getWebPageShortcut(Context context, String ref) { return getShortcutItem(context, ref); }

    /** The refs of the stored web pages: the "WebPage"+ref entries that hold a shortcut of type webpage. */
    public static List loadWebPages(Context context) {
        List refs = new ArrayList();
        for (String key : new TreeSet<String>(prefs(context).getAll().keySet())) {
            if (key.startsWith("WebPage") && getPrefString(context, key, "").contains("::type::webpage::type::")) {
                refs.add(key.substring("WebPage".length()));
            }
        }
        return refs;
    }

    /** No item holds the name yet: neither an IFTTT or URL item nor a notification filter set. */
    public static boolean isNameAvailable(Context context, String name) {
        for (Object item : getIftttItems(context)) {
            if (((IftttItem) item).getName().equals(name)) return false;
        }
        for (Object item : getUrlItems(context)) {
            if (((IftttItem) item).getName().equals(name)) return false;
        }
        for (Object set : loadFilterSets(context)) {
            if (name.equals(((ItemFilterSet) set).getName())) return false;
        }
        return true;
    }

    public static boolean isNameFree(Context context, String name) { return isNameAvailable(context, name); }

    // ---------------------------------------------------------------- data model: touch areas

    /** The touch areas of set id, "::toucharea::"-joined under "TouchAreas"+id. */
    public static void saveSwipeAreas(Context context, List areas, String id) {
        String data = "";
        for (Object area : areas) data = appendWithSeparator(data, "::toucharea::", ((SwipeArea) area).serialize());
        putPref(context, "TouchAreas" + id, data);
    }

    /** The touch areas of set "0", the one the editors save. */
    public static List getTouchAreas(Context context) {
        List areas = new ArrayList();
        String data = getPrefString(context, "TouchAreas0", "");
        if (data.equals("")) return areas;
        for (String area : split(data, "::toucharea::")) {
            if (!area.equals("")) areas.add(new SwipeArea(area, context));
        }
        return areas;
    }

    public static List getSwipeAreas(Context context) { return getTouchAreas(context); }

    /** The touch area of that tag, or null. */
    public static SwipeArea findSwipeArea(String tag) {
        for (Object area : getTouchAreas(MyApp.appContext)) {
            if (((SwipeArea) area).getTag().equals(tag)) return (SwipeArea) area;
        }
        return null;
    }

    /** Replaces the area of the same tag (or adds it) and has TouchAreaService show it again. */
    public static void resetTouchArea(Context context, SwipeArea area) {
        List areas = getTouchAreas(context);
        List result = new ArrayList();
        boolean found = false;
        for (Object old : areas) {
            if (((SwipeArea) old).sameTag(area)) {
                result.add(area);
                found = true;
            } else {
                result.add(old);
            }
        }
        if (!found) result.add(area);
        saveSwipeAreas(context, result, "0");
        sendMessage(context, "TouchAreasService", "Message", "updateOneTouchArea", "id", newMessageId(), "tag", area.getTag());
    }

    /** The touch area being edited, handed from SelectDefTouchAreaType to SelectSwipeAngleType. */
    public static void saveSwipeArea(Context context, SwipeArea area) {
        putPref(context, "CurrentTouchArea", area.serialize());
    }

    public static SwipeArea getSwipeArea(Context context) {
        String data = getPrefString(context, "CurrentTouchArea", "");
        return data.equals("") ? null : new SwipeArea(data, context);
    }

    // ---------------------------------------------------------------- data model: app lists

    /** The AppItems of a "::oneapp::"-joined list (AppListLoadTask writes it). */
    private static List<AppItem> parseApps(String data) {
        List<AppItem> apps = new ArrayList<AppItem>();
        if (data == null || data.equals("")) return apps;
        for (String app : split(data, "::oneapp::")) {
            if (!app.equals("")) apps.add(new AppItem(app));
        }
        return apps;
    }

    private static String joinApps(List apps) {
        String data = "";
        for (Object app : apps) data = appendWithSeparator(data, "::oneapp::", ((AppItem) app).toJsonString());
        return data;
    }

    /** The apps of this device, as AppListLoadTask stored them under getKeyPrefix()+"AllApp". */
    public static List<AppItem> getAllApps(Context context) {
        return parseApps(getPrefString(context, getKeyPrefix(context) + "AllApp", ""));
    }

    /** The watch's apps: its callers (FirstLaunch, SetSwipeAreaFragment) are phone screens about them. */
    public static List<AppItem> getAppList(Context context) { return getRemoteAppList(context); }
    public static List<AppItem> getAppItems(Context context) { return getAllApps(context); }
    public static List<AppItem> loadPhoneApps(Context context) { return getAllApps(context); }

    /** The stored app list text of this device, the payload of "remoteallApp/". */
    public static String getAllAppsPayload(Context context) {
        return getPrefString(context, getKeyPrefix(context) + "AllApp", "");
    }

    /** The apps of the other device, stored under getRemotePrefix()+"AllApp". */
    public static List<AppItem> getRemoteAppList(Context context) {
        return parseApps(getPrefString(context, getRemotePrefix(context) + "AllApp", ""));
    }

    public static List<AppItem> loadWatchApps(Context context) { return getRemoteAppList(context); }

    /** The app of that activity (or package) among this device's and the other device's apps; null when unknown. */
    public static AppItem getAppItem(Context context, String activity) {
        List<AppItem> apps = getAllApps(context);
        apps.addAll(getRemoteAppList(context));
        for (AppItem app : apps) {
            if (app.getActivity().equals(activity) || app.getPkg().equals(activity)) return app;
        }
        return null;
    }

    /** The home screen apps of this device. */
    public static List<AppItem> loadHomeItems(Context context) {
        List<AppItem> apps = new ArrayList<AppItem>();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            apps.add(new AppItem(info.loadLabel(packageManager).toString(), getSourceTag(context),
                    info.activityInfo.packageName, info.activityInfo.name));
        }
        return apps;
    }

    /** No special apps are listed. */
    public static List<AppItem> loadSpecialApps() {
        return new ArrayList<AppItem>();
    }

    /** Puts the app first in the list under key (at most 20, no twice), and counts its launch in "FrequentApps". */
    private static void addToAppList(Context context, String key, AppItem app) {
        List<AppItem> apps = parseApps(getPrefString(context, key, ""));
        List<AppItem> result = new ArrayList<AppItem>();
        result.add(app);
        for (AppItem other : apps) {
            if (!other.isSameAs(app) && result.size() < 20) result.add(other);
        }
        putPref(context, key, joinApps(result));
        List<AppItem> frequent = parseApps(getPrefString(context, "FrequentApps", ""));
        AppItem counted = new AppItem(app.toJsonString());
        for (AppItem other : frequent) {
            if (other.isSameAs(app)) counted = other;
        }
        frequent.remove(counted);
        counted.incrementCount();
        frequent.add(counted);
        putPref(context, "FrequentApps", joinApps(frequent));
    }

    public static void addRecentApp(Context context, AppItem app) { addToAppList(context, "RecentApps", app); }
    public static void addRecentPhoneApp(Context context, AppItem app) { addToAppList(context, "RecentPhoneApps", app); }

    public static List<AppItem> getRecentApps(Context context) { return parseApps(getPrefString(context, "RecentApps", "")); }
    public static List<AppItem> getRecentPhoneApps(Context context) { return parseApps(getPrefString(context, "RecentPhoneApps", "")); }

    /** The launched apps, the most launched first (AppItem counts them). */
    public static List<AppItem> getFrequentApps(Context context) {
        List<AppItem> apps = parseApps(getPrefString(context, "FrequentApps", ""));
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                return Integer.parseInt(b.getCount()) - Integer.parseInt(a.getCount());
            }
        });
        return apps;
    }

    /**
     * Where the icon of an app is kept, relative to the external storage root (the adapters put
     * "file://" and Environment.getExternalStorageDirectory() in front).
     */
    public static String getAppIconPath(Context context, String pkg, String activity) {
        return "/" + context.getPackageName() + "/appicons/" + pkg + "_" + activity + ".png";
    }

    /**
     * The names in an asset folder (the icon folders under "newicons", the icons of one folder),
     * each once; a list that names the files of sub-folders ("devices/tv.png") gives the folder.
     */
    public static ArrayList getIconNames(Context context, String path) {
        ArrayList names = new ArrayList();
        try {
            String[] files = context.getAssets().list(path);
            if (files != null) {
                for (String file : files) {
                    if (!names.contains(file.split("/")[0])) names.add(file.split("/")[0]);
                }
            }
        } catch (IOException e) {
            log("AppUtils", "getIconNames", e.toString());
        }
        return names;
    }

    /** The texts typed before, "::history::"-joined under "History"; null when there are none. */
    public static List loadHistory(Context context) {
        String data = getPrefString(context, "History", "");
        if (data.equals("")) return null;
        List history = new ArrayList();
        for (String entry : split(data, "::history::")) {
            if (!entry.equals("")) history.add(entry);
        }
        return history;
    }

    // ---------------------------------------------------------------- integrations: Harmony hub

    private static HomeConfiguration homeConfiguration;

    /** The hub configuration kept as text under "harmonyconf" (HomeConfiguration.serialize); null when none. */
    public static HomeConfiguration getHarmonyConfig() {
        if (homeConfiguration == null) reloadHarmonyConfig();
        return homeConfiguration;
    }

    public static HomeConfiguration getHubConfig() { return getHarmonyConfig(); }
    public static HomeConfiguration getHomeConfiguration() { return getHarmonyConfig(); }

    /** Reads the configuration again from "harmonyconf". */
    public static void reloadHarmonyConfig() {
        String data = getPrefString(MyApp.appContext, "harmonyconf", "");
        homeConfiguration = data.equals("") ? null : new HomeConfiguration(data);
    }

    /** Stores the configuration, gives it to the other device ("harmonyconf/") and reloads it. */
    public static void saveHomeConfiguration(String data) {
        putPref(MyApp.appContext, "harmonyconf", data);
        sendMessage(MyApp.appContext, "harmonyconf/" + data);
        reloadHarmonyConfig();
    }

    /** Stores a text under a key, as the "harmonyconf" message does for the configuration. */
    public static void putCachedString(String key, String value) {
        putPref(MyApp.appContext, key, value);
    }

    public static boolean isConfigLoaded() {
        return getHarmonyConfig() != null;
    }

    /** The id of the running activity that HarmonyService stores under "currentHarmonyActivity"; "-1" (off) when none. */
    public static String getCurrentActivityId() {
        return getPrefString(MyApp.appContext, "currentHarmonyActivity", "-1");
    }

    public static ActivityItem getCurrentActivity() {
        HomeConfiguration config = getHarmonyConfig();
        return config == null ? null : config.getCurrentActivity();
    }

    public static ActivityItem getCurrentActivityItem() { return getCurrentActivity(); }

    public static ActivityItem findActivity(String id) {
        HomeConfiguration config = getHarmonyConfig();
        return config == null ? null : config.findActivity(id);
    }

    public static ActivityItem getActivityItem(String id) { return findActivity(id); }

    /** The label of the hub: its address, "" when no hub is set up. */
    public static String getHomeLabel() {
        StringListBox settings = getHarmonySettings();
        return settings == null ? "" : settings.getString("ip");
    }

    /** The icon chosen for a hub activity, kept under "harmonyactivityicon"+id; "" when none. */
    public static void saveActivityIcon(String id, String icon) {
        putPref(MyApp.appContext, "harmonyactivityicon" + id, icon);
    }

    public static String loadActivityIcon(String id) {
        return getPrefString(MyApp.appContext, "harmonyactivityicon" + id, "");
    }

    /** The channel favourites of a device, "::ItemHFunction::"-joined under "harmonychannels"+deviceId. */
    public static List getFunctionList(String deviceId) {
        List functions = new ArrayList();
        String data = getPrefString(MyApp.appContext, "harmonychannels" + deviceId, "");
        if (data.equals("")) return functions;
        for (String function : split(data, "::ItemHFunction::")) {
            if (!function.equals("")) functions.add(new ControlItem(function));
        }
        return functions;
    }

    private static void saveFunctionList(String deviceId, List functions) {
        String data = "";
        for (Object function : functions) data = appendWithSeparator(data, "::ItemHFunction::", ((ControlItem) function).describe());
        putPref(MyApp.appContext, "harmonychannels" + deviceId, data);
    }

    /** Adds the channel favourite to its device, or replaces the one of the same ref. */
    public static void saveControlItem(ControlItem item) {
        List functions = getFunctionList(item.getDeviceId());
        List result = new ArrayList();
        boolean found = false;
        for (Object function : functions) {
            if (((ControlItem) function).hasSameRef(item)) {
                result.add(item);
                found = true;
            } else {
                result.add(function);
            }
        }
        if (!found) result.add(item);
        saveFunctionList(item.getDeviceId(), result);
    }

    public static void saveItem(ControlItem item) { saveControlItem(item); }

    /** Removes the channel favourite (the delete button of the channel editor). */
    public static void saveChannel(ControlItem item) {
        List result = new ArrayList();
        for (Object function : getFunctionList(item.getDeviceId())) {
            if (!((ControlItem) function).hasSameRef(item)) result.add(function);
        }
        saveFunctionList(item.getDeviceId(), result);
    }

    /** The channel favourite of that ref among all devices, else the hub function of that id. */
    public static ControlItem getControlItem(String id) {
        for (String key : new TreeSet<String>(prefs(MyApp.appContext).getAll().keySet())) {
            if (!key.startsWith("harmonychannels")) continue;
            for (Object function : getFunctionList(key.substring("harmonychannels".length()))) {
                if (((ControlItem) function).getRef().equals(id)) return (ControlItem) function;
            }
        }
        HomeConfiguration config = getHarmonyConfig();
        return config == null ? null : config.findFunctionById(id);
    }

    /** One icon per channel favourite of the device. */
    public static List getFavoriteIcons(String deviceId) {
        List icons = new ArrayList();
        for (Object function : getFunctionList(deviceId)) icons.add(new ItemIcon(uniqueId(), (ControlItem) function));
        return icons;
    }

    /** The hub settings: "ip", "wifi" (the network the hub is on), "user" and "password", as a box under "harmonysettings". */
    public static void saveHarmonySettings(String ip, String wifi, String user, String password) {
        StringListBox settings = new StringListBox("ip", ip, "wifi", wifi, "user", user);
        settings.put("password", password);
        putPref(MyApp.appContext, "harmonysettings", settings.toJson());
    }

    /** The hub settings; null when none are saved. */
    public static StringListBox getHarmonySettings() {
        String data = getPrefString(MyApp.appContext, "harmonysettings", "");
        return data.equals("") ? null : new StringListBox(data);
    }

    public static StringListBox getHarmonyClient() { return getHarmonySettings(); }
    public static StringListBox getSettings() { return getHarmonySettings(); }

    public static boolean isHarmonyConfigured() {
        StringListBox settings = getHarmonySettings();
        return settings != null && !settings.getString("ip").equals("");
    }

    /** A hub is configured and this device is on the Wi-Fi network it was set up on. */
    public static Boolean isHarmonyConnectionSet() {
        return isHarmonyConfigured() && getHarmonySettings().getString("wifi").equals(getWifiName());
    }

    public static Boolean checkConnection() { return isHarmonyConnectionSet(); }
    public static boolean isHubAvailable() { return isHarmonyConnectionSet(); }

    /** HarmonyService is logged in to the hub. */
    public static boolean hasSession() {
        return HarmonyService.connected;
    }

    /** The hub is driven by HarmonyService on the phone; the watch sends its commands to the phone. */
    public static boolean useHarmonyService() {
        return !isWatch(MyApp.appContext);
    }

    /** Hue (0-360) of a colour, for the Hue lights. */
    public static float getHue(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[0];
    }

    /** Saturation (0-1) of a colour. */
    public static float getSaturation(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[1];
    }

    /** The Wi-Fi went off: nothing is kept for it. */
    public static void G() {
        log("AppUtils", "G", "wifi off");
    }

    // ---------------------------------------------------------------- integrations: link, Tasker, Yatse, IFTTT

    /** (Re)starts SendMessageService, which connects to the watch and asks it for news. */
    public static void checkConnection(Context context) {
        context.startService(new Intent(context, SendMessageService.class));
    }

    /** The watch answered: it is connected. */
    public static void notifyConnected() {
        writeFlag("isWatchConnected", true);
    }

    /** Hands a "Type/data" command to the other device (e.g. "FindMyPhone/0"). */
    public static void runTaskerTask(Context context, String command) {
        sendMessage(context, command);
    }

    /** A Yatse command from the watch is sent to the phone as a "YatseControl" command. */
    public static void sendYatseCommand(String command) {
        sendRemoteCommand(new String[]{"YatseControl", command});
    }

    /**
     * Hands a command to the Yatse remote app by broadcast: the action comes from the setting
     * "yatseaction", the command is the extra "command".
     */
    public static void yatseControl(String command) {
        Intent intent = new Intent(getPrefString(MyApp.appContext, "yatseaction", "org.leetzone.android.yatsewidget.ACTION_COMMAND"));
        intent.putExtra("command", command);
        MyApp.appContext.sendBroadcast(intent);
    }

    private static List<IftttItem> parseIftttItems(String data) {
        List<IftttItem> items = new ArrayList<IftttItem>();
        if (data.equals("")) return items;
        for (String item : split(data, "::iftttitem::")) {
            if (!item.equals("")) items.add(new IftttItem(item));
        }
        return items;
    }

    private static String joinIftttItems(List items) {
        String data = "";
        for (Object item : items) data = appendWithSeparator(data, "::iftttitem::", ((IftttItem) item).serialize());
        return data;
    }

    /** The IFTTT triggers, "::iftttitem::"-joined under "IftttItems". */
    public static List getIftttItems(Context context) { return parseIftttItems(getPrefString(context, "IftttItems", "")); }
    public static void saveIftttItems(Context context, List items) { putPref(context, "IftttItems", joinIftttItems(items)); }

    /** The web addresses called like triggers, under "UrlItems". */
    public static List getUrlItems(Context context) { return parseIftttItems(getPrefString(context, "UrlItems", "")); }
    public static void saveUrlItems(Context context, List items) { putPref(context, "UrlItems", joinIftttItems(items)); }

    /** The IFTTT key, read by IftttItem.getUrl under "IftttKey". */
    public static String getIftttKey(Context context) { return getPrefString(context, "IftttKey", ""); }
    public static void setIftttKey(Context context, String key) { putPref(context, "IftttKey", key); }

    /** Calls the address of the item (a GET request through Volley); the answer is kept by ResponseListener. */
    public static void launchIftttItem(Context context, IftttItem item) {
        iftttQueue(context).add(new StringRequest(Request.Method.GET, item.getUrl(context),
                new ResponseListener(context), new ErrorMessageListener()));
    }

    public static void testIftttItem(Context context, IftttItem item) { launchIftttItem(context, item); }

    private static RequestQueue iftttRequestQueue;

    /** The one request queue of the item calls, made on first use. */
    private static synchronized RequestQueue iftttQueue(Context context) {
        if (iftttRequestQueue == null) iftttRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return iftttRequestQueue;
    }

    /** The "testtrigger" message: only logged. */
    public static void testTrigger(Context context) {
        log("AppUtils", "testTrigger", "testtrigger");
    }

    // ---------------------------------------------------------------- integrations: social networks

    public static void sendTweet(Context context, String text) {
        sendMessage(context, "SendMessageService", "Message", "sendTweet", "data", text);
    }

    public static void sendFacebookStatus(Context context, String text) {
        sendMessage(context, "SendMessageService", "Message", "facebookstatus", "data", text);
    }

    public static void initSocial(Context context, String provider, String iconRef) {
        sendMessage(context, "SendMessageService", "Message", "initSocial", "data", provider, "iconref", iconRef);
    }

    /** A message typed on the watch for a social network, posted by SendMessageService. */
    public static void onSendingMessage(String provider, String message) {
        sendMessage(MyApp.appContext, "SendMessageService", "Message", "sendSocialMessage", "sbox",
                new StringListBox("provider", provider, "message", message).toJson());
    }

    /** A text worth posting: not empty. */
    public static boolean W(String text) {
        return text != null && !text.trim().equals("");
    }

    // ---------------------------------------------------------------- integrations: WatchMaker faces

    /** WatchMaker's face descriptors ("<face>.xml") on the external storage. */
    private static File watchMakerDir() {
        return new File(Environment.getExternalStorageDirectory(), "BeautifulWatches");
    }

    /** The face previews ("<face>.jpg"), the folder WidgetsAdapter shows them from. */
    public static File getWatchMakerFolder(Context context) {
        return new File(watchMakerDir(), "preview");
    }

    /** Facer's faces, one folder each (PageSet.getPreviewBitmap reads "<face>/preview.png"). */
    public static File getFacesFolder(Context context) {
        return new File(Environment.getExternalStorageDirectory(), "Facer");
    }

    private static ArrayList listNames(File folder, String suffix) {
        ArrayList names = new ArrayList();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix)) names.add(file.getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** The face descriptors, "<face>.xml". */
    public static ArrayList getTaskFiles() { return listNames(watchMakerDir(), ".xml"); }

    /**
     * The faces a smart group can take (SelectFacesforSmartGroupActivity), in the form its faces are
     * kept ("project;task", as getWatchFaces gives them).
     */
    public static ArrayList getFaceFiles() { return getWatchFaces(); }

    /** The name a face descriptor gives its watch (Watch name="…"), else the face file name. */
    public static String getThemeName(String face) {
        File file = new File(watchMakerDir(), face + ".xml");
        try {
            Scanner scanner = new Scanner(file, "UTF-8").useDelimiter("\\A");
            String descriptor = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            int k = descriptor.indexOf("Watch name=\"");
            if (k > -1) {
                String rest = descriptor.substring(k + 12);
                int j = rest.indexOf("\"");
                if (j > -1) return rest.substring(0, j);
            }
        } catch (IOException e) {
            log("AppUtils", "getThemeName no descriptor", face);
        }
        return face;
    }

    public static String getFaceName(String face) { return getThemeName(face); }
    public static String toDisplayName(String face) { return getThemeName(face); }
    public static String getMissingTaskName(String face) { return getThemeName(face); }

    /**
     * Records the face task of a face ("facetask"+face = its watch name). The Tasker task that
     * applies the face is "set<face>watchmakerface" of project "WatchMaker".
     */
    public static void createFaceTask(Context context, String watchName, String face) {
        putPref(context, "facetask" + face, watchName);
    }

    public static void importTask(Context context, String watchName, String face) { createFaceTask(context, watchName, face); }

    /**
     * The faces for face shortcuts: "WatchMaker;set<face>watchmakerface" for the faces with a task,
     * "missing<face>" for the others.
     */
    public static ArrayList getWatchFaces() {
        ArrayList faces = new ArrayList();
        for (Object file : getTaskFiles()) {
            String face = ((String) file).substring(0, ((String) file).length() - 4);
            if (getPrefString(MyApp.appContext, "facetask" + face, "").equals("")) faces.add("missing" + face);
            else faces.add("WatchMaker;set" + face + "watchmakerface");
        }
        return faces;
    }

    /** The faces that have no task yet. */
    public static ArrayList getFacesToAdd() {
        ArrayList faces = new ArrayList();
        for (Object face : getWatchFaces()) {
            if (((String) face).startsWith("missing")) faces.add(((String) face).substring(7));
        }
        return faces;
    }

    /** Records the preview of a face for a smart group ("faceicon"+name) and adds it to the selected faces. */
    public static void saveIconFace(Context context, String name, String face) {
        putPref(context, "faceicon" + name, face);
        putPref(context, "SelectedFaces", appendWithSeparator(getPrefString(context, "SelectedFaces", ""), ";", face));
    }

    public static ArrayList getSelectedFaces() {
        ArrayList faces = new ArrayList();
        String data = getPrefString(MyApp.appContext, "SelectedFaces", "");
        if (data.equals("")) return faces;
        for (String face : split(data, ";")) {
            if (!face.equals("") && !faces.contains(face)) faces.add(face);
        }
        return faces;
    }

    /** The preview of a face ("/BeautifulWatches/preview/<face>.jpg", as PageSet.getPreviewBitmap reads it); null when none. */
    private static Bitmap facePreview(Context context, String face) {
        return decodeBitmap(context, "/BeautifulWatches/preview/" + face + ".jpg", null);
    }

    /** Copies the preview of a face into R.string.watchmakericonspath, where TaskerItem reads face icons. */
    public static void fetchFaceIcon(Context context, String face) {
        Bitmap bitmap = facePreview(context, face);
        if (bitmap != null) saveBitmapToFile(bitmap, context.getString(R.string.watchmakericonspath) + face + ".jpg");
    }

    public static void prepareFaceIcon(Context context, String face) { fetchFaceIcon(context, face); }

    /** Sends the preview of a face to the other device ("NewFaceIcon/<face>.jpg:<image>"). */
    public static void sendFaceIcon(Context context, String face) {
        Bitmap bitmap = facePreview(context, face);
        if (bitmap != null) sendMessage(context, "NewFaceIcon/" + face + ".jpg:" + encodeBitmap(bitmap));
    }

    /** Tasker is installed, so face tasks can run. */
    public static boolean isFaceTaskSupported() {
        try {
            MyApp.appContext.getPackageManager().getPackageInfo("net.dinglisch.android.taskerm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Face tasks turned on in the settings ("facetaskenabled"). */
    public static boolean isFaceTaskEnabled(Context context) {
        return getPrefBoolean(context, "facetaskenabled", false);
    }

    // ---------------------------------------------------------------- weather and location

    /**
     * A value of the weather stored for a location: "localweather"+location and
     * "localforecast"+location hold "key:value" pairs joined by ","; a forecast value wins over a
     * current one of the same key. "0" when the key is not stored. While no weather is stored it
     * is asked for, as ItemFormula does: fetched here, or asked of the phone with no Internet.
     */
    public static String getWeatherValue(Context context, String key, String location) {
        String value = "0";
        if (getPrefString(context, "localweather" + location, "").equals("")) {
            if (isInternetAvailable(context)) requestWeather(context, location, false);
            else sendToPhone(context, "RequestWeatherforLocation/" + location);
        }
        String data = getPrefString(context, "localweather" + location, "") + "," + getPrefString(context, "localforecast" + location, "");
        for (String pair : data.split(",")) {
            int colon = pair.indexOf(":");
            if (colon > -1 && pair.substring(0, colon).equals(key)) value = pair.substring(colon + 1);
        }
        return value;
    }

    /** The icon of a weather code ("01d" …), asset "weather/<code>.png". */
    public static Bitmap getWeatherBitmap(Context context, String code) {
        return loadAssetBitmap(context, "weather/" + code + ".png");
    }

    /**
     * Fetches current weather and forecast of a location through WeatherFetcher (the device's own
     * place: current weather through WeatherTask), unless a fetch of it is running
     * ("gettingWeatherInfo"+location, which ForecastWeatherCallback clears) and force is not set.
     */
    public static void requestWeather(Context context, String location, boolean force) {
        if (!force && getPrefBoolean(context, "gettingWeatherInfo" + location, false)) return;
        // The device's own place ("", no coordinates to give): the app's weather client asks by GPS.
        if (location.equals("")) {
            new WeatherTask().execute(new String[]{location, "en"});
            return;
        }
        putBoolean(context, "gettingWeatherInfo" + location, true);
        LatLng latLng = getLatLng(context, location);
        WeatherFetcher.getCurrentWeather(context, location, latLng);
        WeatherFetcher.getForecastWeather(context, location, latLng);
    }

    /** The current weather just stored for the location goes to the other device ("updateWeatherData/"). */
    public static void saveWeatherForLocation(Context context, String location, String weather) {
        sendMessage(context, "updateWeatherData/" + location + "::data::" + weather);
        markUpdated(context, location);
    }

    /** The forecast just stored for the location goes to the other device ("updateForecastWeatherData/"). */
    public static void saveForecast(Context context, String location, String forecast) {
        sendMessage(context, "updateForecastWeatherData/" + location + "::data::" + forecast);
    }

    /** The other device asks for the weather of a location: the stored one is sent, or fetched first. */
    public static void sendWeatherForLocation(Context context, String location) {
        String weather = getPrefString(context, "localweather" + location, "");
        if (weather.equals("")) {
            requestWeather(context, location, false);
        } else {
            saveWeatherForLocation(context, location, weather);
            String forecast = getPrefString(context, "localforecast" + location, "");
            if (!forecast.equals("")) saveForecast(context, location, forecast);
        }
    }

    /** The weather icons of the location are drawn again ("updateIconWeather"). */
    public static void markUpdated(Context context, String location) {
        notifyWidgets(context, "updateIconWeather", location);
    }

    public static void onForecastUpdated(Context context, String location) { markUpdated(context, location); }

    /** The weather of the location could not be read: it is dropped and may be fetched again. */
    public static void resetWeatherLocation(String location) {
        prefs(MyApp.appContext).edit().remove("localweather" + location).apply();
        putBoolean(MyApp.appContext, "gettingWeatherInfo" + location, false);
    }

    /** The saved weather locations, "::weatherloc::"-joined under "WeatherLocations". */
    public static String loadWeatherLocations(Context context) {
        return getPrefString(context, "WeatherLocations", "");
    }

    /** Adds (add) or removes a weather location. */
    public static void setWeatherLocation(Context context, String location, boolean add) {
        String result = "";
        String data = loadWeatherLocations(context);
        if (!data.equals("")) {
            for (String entry : split(data, "::weatherloc::")) {
                if (!entry.equals("") && !entry.equals(location)) result = appendWithSeparator(result, "::weatherloc::", entry);
            }
        }
        if (add) result = appendWithSeparator(result, "::weatherloc::", location);
        putPref(context, "WeatherLocations", result);
    }

    /** Whether the weather widget of the location is shown ("weatherwidgetshown"+location). */
    public static void setWidgetShown(Context context, String location, boolean shown) {
        putBoolean(context, "weatherwidgetshown" + location, shown);
    }

    /** Whether the weather widget of the location has changes to apply ("weatherwidgetchanged"+location). */
    public static void setWidgetChanged(Context context, String location, boolean changed) {
        putBoolean(context, "weatherwidgetchanged" + location, changed);
    }

    /**
     * The coordinates of a location: those it carries ("name::latlng::lat;lng"), those found
     * before ("latlng"+location), or the Geocoder's; null when none is known.
     */
    public static LatLng getLatLng(Context context, String location) {
        if (location == null || location.equals("")) return null;
        String known = location.contains("::latlng::") ? location.substring(location.indexOf("::latlng::") + 10) : getPrefString(context, "latlng" + location, "");
        if (known.equals("")) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocationName(location, 1);
                if (addresses != null && addresses.size() > 0) {
                    known = addresses.get(0).getLatitude() + ";" + addresses.get(0).getLongitude();
                    putPref(context, "latlng" + location, known);
                }
            } catch (IOException e) {
                log("AppUtils", "getLatLng", e.toString());
            }
        }
        if (known.equals("")) return null;
        String[] parts = known.split(";");
        try {
            return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user allows the app to use the location ("allowgps", as WeatherHttpClient reads it). */
    public static boolean isLocationEnabled(Context context) {
        return getPrefBoolean(context, "allowgps", false);
    }

    public static boolean isLocationEnabled() { return isLocationEnabled(MyApp.appContext); }

    /** A location fix, only logged. */
    public static void notifyLocation(Context context, String text) {
        log("AppUtils", "notifyLocation", text);
    }

    /** The watch asks the phone to follow the location (MessageReceiver4 "startGPS"). */
    public static void startGps(Context context) {
        sendMessage(context, "PhoneActivity", "Message", "startGPS", "id", newMessageId());
    }

    public static void stopGps(Context context) {
        sendMessage(context, "PhoneActivity", "Message", "stopGPS", "id", newMessageId());
    }

    /** The points of a "::oneGPSpos::"-joined list (GpsTrack.serialize). */
    public static List parseGpsPoints(String data) {
        List points = new ArrayList();
        for (String point : split(data, "::oneGPSpos::")) {
            if (!point.equals("")) points.add(new GpsPoint(point));
        }
        return points;
    }

    /** The laps of a GpsTracker: one lap made of the listed points. */
    public static List parseLocationList(String data) {
        List laps = new ArrayList();
        laps.add(new GpsTrack("::itemGPSLocationList::" + data + "::itemGPSLocationList::"));
        return laps;
    }

    // ---------------------------------------------------------------- media player, music, sound and volume

    /** The playing track, kept as MusicTrack text under "CurrentItemPlayer". */
    public static MusicTrack getCurrentTrack(Context context) {
        return new MusicTrack(getPrefString(context, "CurrentItemPlayer", ""));
    }

    /** Stores the playing track and gives it to the other device ("PlayingInfo/"). */
    public static void setCurrentTrack(Context context, String track) {
        putPref(context, "CurrentItemPlayer", track);
        sendMessage(context, "PlayingInfo/" + track);
    }

    /** The track from the other device: stored, and shown by the player widget (PanelBroadcastReceiver "PlayingInfo"). */
    public static void setPlayingInfo(Context context, String track) {
        putPref(context, "CurrentItemPlayer", track);
        sendMessage(context, "ItemPlayer", "Message", "PlayingInfo", "id", newMessageId(), "data", track);
    }

    /** The cover of the playing album: stored as text under "PlayingAlbumBitmap" and given to the other device. */
    public static void setAlbumArt(Context context, Bitmap bitmap) {
        String data = encodeBitmap(bitmap);
        putPref(context, "PlayingAlbumBitmap", data);
        sendMessage(context, "PlayingAlbumBitmap/" + data);
    }

    public static void saveCoverArt(Context context, Bitmap bitmap) { setAlbumArt(context, bitmap); }
    public static void updateArtwork(Context context, Bitmap bitmap) { setAlbumArt(context, bitmap); }

    /** The cover from the other device: stored, and shown by the player widget ("newalbumbitmap"). */
    public static void setPlayingAlbumBitmap(Context context, String data) {
        putPref(context, "PlayingAlbumBitmap", data);
        sendMessage(context, "ItemPlayer", "Message", "newalbumbitmap", "id", newMessageId(), "data", data);
    }

    /** Where the cover of a track's album is kept, under the external storage root. */
    private static String coverPath(Context context, MusicTrack track) {
        return picturePath(context, "covers", track.getArtist() + "_" + track.getAlbum());
    }

    /** Keeps the cover of the track's album. */
    public static void saveTrackCover(Context context, MusicTrack track, Bitmap bitmap) {
        saveBitmap(bitmap, coverPath(context, track));
    }

    public static void saveTrackArtwork(Context context, MusicTrack track, Bitmap bitmap) { saveTrackCover(context, track, bitmap); }

    /** The kept cover of the track's album; null when none. */
    public static Bitmap getTrackCover(Context context, MusicTrack track) {
        return decodeBitmap(context, coverPath(context, track), null);
    }

    /** The id of an album in this device's media store; -1 when it is not there. */
    public static Long getAlbumId(Context context, String album) {
        long id = -1;
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums._ID}, MediaStore.Audio.Albums.ALBUM + " = ?", new String[]{album}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) id = cursor.getLong(0);
            cursor.close();
        }
        return id;
    }

    /** The album art of the media store; null when none. */
    public static Bitmap getAlbumArt(Context context, Long albumId) {
        Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The track is played from elsewhere: its album is not in this device's media store. */
    public static boolean isRemoteTrack(Context context, MusicTrack track) {
        return getAlbumId(context, track.getAlbum()) == -1L;
    }

    /** A player command ("togglepause", "next", "previous" …) for the player of the other device. */
    public static void sendMediaCommand(Context context, String command) {
        sendMessage(context, "MediaControlRequest/" + command);
    }

    public static void sendPlayerCommand(Context context, String command) { sendMediaCommand(context, command); }
    public static void sendPlayerAction(Context context, String command) { sendMediaCommand(context, command); }

    /**
     * A player command from the other device: the media key goes out now, and MediaControlRunnable
     * starts the default player when no track news came in lately.
     */
    public static void handleMediaControl(Context context, String command) {
        sendMediaKey(context, command);
        new Handler(Looper.getMainLooper()).postDelayed(new MediaControlRunnable(context, command), 1000);
    }

    /** Hands a player command to the media session as a key press. */
    public static void sendMediaKey(Context context, String command) {
        int code;
        switch (command) {
            case "next": code = KeyEvent.KEYCODE_MEDIA_NEXT; break;
            case "previous": code = KeyEvent.KEYCODE_MEDIA_PREVIOUS; break;
            case "play": code = KeyEvent.KEYCODE_MEDIA_PLAY; break;
            case "pause": code = KeyEvent.KEYCODE_MEDIA_PAUSE; break;
            case "stop": code = KeyEvent.KEYCODE_MEDIA_STOP; break;
            default: code = KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE; break;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        audio.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Sets a stream volume: "Max", "Up", "Down" (in any case) or a number (the index, kept in range). */
    public static void setStreamVolume(Context context, int stream, String value) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(stream);
        if (value.equalsIgnoreCase("Max")) {
            audio.setStreamVolume(stream, max, 0);
        } else if (value.equalsIgnoreCase("Min")) {
            audio.setStreamVolume(stream, 0, 0);
        } else if (value.equalsIgnoreCase("up") || value.equals("volumeup")) {
            audio.adjustStreamVolume(stream, AudioManager.ADJUST_RAISE, 0);
        } else if (value.equalsIgnoreCase("down") || value.equals("volumedown")) {
            audio.adjustStreamVolume(stream, AudioManager.ADJUST_LOWER, 0);
        } else {
            try {
                audio.setStreamVolume(stream, Math.max(0, Math.min(max, Integer.parseInt(value.trim()))), 0);
            } catch (NumberFormatException e) {
                log("AppUtils", "setStreamVolume not a volume", value);
            }
        }
    }

    public static void setMediaVolume(Context context, String value) { setStreamVolume(context, AudioManager.STREAM_MUSIC, value); }
    public static void setRingVolume(Context context, String value) { setStreamVolume(context, AudioManager.STREAM_RING, value); }

    /** The ring volume index, as text. */
    public static String getRingVolume(Context context) {
        return String.valueOf(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_RING));
    }

    /** The ringer mode (0 silent, 1 vibrate, 2 normal), as text. */
    public static String getRingState(Context context) {
        return String.valueOf(((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
    }

    /** With "disablesound" on, the notification and system sounds are muted again after a ringing. */
    public static void restoreSound(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 0, 0);
    }

    public static void applySoundSetting(Context context) { restoreSound(context); }

    /** Find-my-phone may ring ("findmyphonesound"). */
    public static Boolean isSoundAllowed() {
        return getPrefBoolean(MyApp.appContext, "findmyphonesound", true);
    }

    /** Find-my-phone rings with the system ringtone ("usesystemringtone"), else the app's own sound. */
    public static boolean useSystemRingtone() {
        return getPrefBoolean(MyApp.appContext, "usesystemringtone", true);
    }

    /** A sound is asked for when a notification filter is picked ("sounddialogenabled"). */
    public static boolean isSoundDialogEnabled() {
        return getPrefBoolean(MyApp.appContext, "sounddialogenabled", true);
    }

    /** This device has a speaker. */
    public static boolean isSpeakerSupported() {
        return MyApp.appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
    }

    // ---------------------------------------------------------------- media player widgets

    /** The settings of the player shown while music plays, kept as MediaPlayerItem text under "ItemPlayerOn". */
    public static String getItemPlayerOn(Context context) { return getPrefString(context, "ItemPlayerOn", ""); }
    public static String getPlayerOnData(Context context) { return getItemPlayerOn(context); }
    public static String loadPlayingInfo(Context context) { return getItemPlayerOn(context); }

    /** The settings of the player shown while nothing plays, under "ItemPlayerOff". */
    public static String getItemPlayerOff(Context context) { return getPrefString(context, "ItemPlayerOff", ""); }
    public static String getPlayerOffData(Context context) { return getItemPlayerOff(context); }
    public static String loadPausedInfo(Context context) { return getItemPlayerOff(context); }

    /** Stores the player settings and gives them to the other device ("updateItemPlayerOn/"). */
    public static void saveItemPlayerOn(Context context, MediaPlayerItem item) {
        String data = item.serialize();
        putPref(context, "ItemPlayerOn", data);
        sendMessage(context, "updateItemPlayerOn/" + data);
    }

    public static void saveItemPlayerOff(Context context, MediaPlayerItem item) {
        String data = item.serialize();
        putPref(context, "ItemPlayerOff", data);
        sendMessage(context, "updateItemPlayerOff/" + data);
    }

    /** The stored player, or a new one, of type "on". */
    public static MediaPlayerItem createPlayerOnItem(Context context) {
        String data = getItemPlayerOn(context);
        MediaPlayerItem item = data.equals("") ? new MediaPlayerItem() : new MediaPlayerItem(data);
        item.setType("on");
        return item;
    }

    public static MediaPlayerItem getMusicPlayerOn(Context context) { return createPlayerOnItem(context); }

    public static MediaPlayerItem createPlayerOffItem(Context context) {
        String data = getItemPlayerOff(context);
        MediaPlayerItem item = data.equals("") ? new MediaPlayerItem() : new MediaPlayerItem(data);
        item.setType("off");
        return item;
    }

    public static MediaPlayerItem getMusicPlayerOff(Context context) { return createPlayerOffItem(context); }

    // ---------------------------------------------------------------- contacts and their pictures

    /**
     * Where a picture of a name is kept: "/<package>/<folder>/<name>.png" under the external
     * storage root, like the app icons (folders "contacts", "avatars", "covers").
     */
    private static String picturePath(Context context, String folder, String name) {
        return "/" + context.getPackageName() + "/" + folder + "/" + name.replaceAll("[^A-Za-z0-9_. -]", "_") + ".png";
    }

    private static boolean hasPicture(Context context, String folder, String name) {
        return new File(Environment.getExternalStorageDirectory(), picturePath(context, folder, name)).isFile();
    }

    /** The kept picture of a contact name; null when none. */
    public static Bitmap getContactPhoto(Context context, String name) {
        return name == null ? null : decodeBitmap(context, picturePath(context, "contacts", name), null);
    }

    public static Bitmap getContactPhoto(Context context, String name, String activity) { return getContactPhoto(context, name); }
    public static Bitmap loadContactBitmap(Context context, String name) { return getContactPhoto(context, name); }
    public static Bitmap getSourceIcon(Context context, String name, String activity) { return getContactPhoto(context, name); }

    /**
     * The picture of a WhatsApp image notification, which ContactPhotoRunnable sends two seconds
     * after it came: the newest WhatsApp picture.
     */
    public static Bitmap getContactPhoto(Context context) {
        return loadBitmap(context, getNotificationImageSource(context));
    }

    public static void saveContactBitmap(Context context, String name, Bitmap bitmap) {
        if (bitmap != null) saveBitmap(bitmap, picturePath(context, "contacts", name));
    }

    public static void saveContactImage(Context context, String name, Bitmap bitmap) { saveContactBitmap(context, name, bitmap); }

    public static Boolean hasSavedContactImage(Context context, String name) {
        return hasPicture(context, "contacts", name);
    }

    /** The photo of the device contact with that number; null when none. */
    public static Bitmap loadContactPhoto(Context context, String number) {
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        return contactPhoto(context, lookup, ContactsContract.PhoneLookup._ID);
    }

    /** The photo of the device contact of that display name; null when none. */
    private static Bitmap contactPhotoByName(Context context, String name) {
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID},
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null);
        return photoOfFirstContact(context, cursor);
    }

    private static Bitmap contactPhoto(Context context, Uri uri, String idColumn) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{idColumn}, null, null, null);
        return photoOfFirstContact(context, cursor);
    }

    private static Bitmap photoOfFirstContact(Context context, Cursor cursor) {
        if (cursor == null) return null;
        long id = cursor.moveToFirst() ? cursor.getLong(0) : -1;
        cursor.close();
        if (id == -1) return null;
        InputStream in = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(),
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
        if (in == null) return null;
        Bitmap bitmap = BitmapFactory.decodeStream(in);
        try {
            in.close();
        } catch (IOException e) {
            log("AppUtils", "contact photo", e.toString());
        }
        return bitmap;
    }

    /** "RequestContactPhoto/<name>;<number>": the photo goes back as "NewContactBitmap/<name>:<image>". */
    public static void sendContactPhoto(Context context, String data) {
        String[] parts = data.split(";");
        Bitmap photo = parts.length > 1 ? loadContactPhoto(context, parts[1]) : null;
        if (photo == null) photo = contactPhotoByName(context, parts[0]);
        if (photo != null) sendMessage(context, "NewContactBitmap/" + parts[0] + ":" + encodeBitmap(photo));
    }

    /** "RequestContactPhotobyname/<name>": the same, found by name. */
    public static void sendContactPhotoByName(Context context, String name) {
        Bitmap photo = contactPhotoByName(context, name);
        if (photo != null) sendMessage(context, "NewContactBitmap/" + name + ":" + encodeBitmap(photo));
    }

    /** The default contact picture (drawable "avatar"). */
    public static Bitmap getDefaultContactBitmap(Context context) {
        return loadDrawableBitmap(context, "avatar");
    }

    public static Bitmap getDefaultPhoto(Context context) { return getDefaultContactBitmap(context); }

    /** The views showing the contact draw it again ("updateIconContact"). */
    public static void onContactBitmapUpdated(Context context, String name) {
        notifyWidgets(context, "updateIconContact", name);
    }

    // ---------------------------------------------------------------- avatars

    /** Avatars come from the app's assets ("avatars/…") on the phone, from sent files on the watch. */
    public static boolean useAvatarAssets(Context context) {
        return !isWatch(context);
    }

    public static void saveAvatarBitmap(Context context, String name, Bitmap bitmap) {
        if (bitmap != null) saveBitmap(bitmap, picturePath(context, "avatars", name));
    }

    /** An avatar is kept for the name. */
    public static boolean hasAvatar(Context context, String name) {
        return hasPicture(context, "avatars", name);
    }

    /** The avatar file last picked ("LastAvatar"). */
    public static void saveAvatarName(Context context, String file) {
        putPref(context, "LastAvatar", file);
    }

    /** The contact the last avatar was picked for ("LastAvatarContact"). */
    public static void setAvatarName(Context context, String name) {
        putPref(context, "LastAvatarContact", name);
    }

    /** "RequestAvatar/<name>": the asset avatar goes back as "NewAvatarsBitmap/<name>:<image>". */
    public static void sendAvatar(Context context, String name) {
        Bitmap avatar = loadAssetBitmap(context, "avatars/" + name);
        if (avatar != null) sendMessage(context, "NewAvatarsBitmap/" + name + ":" + encodeBitmap(avatar));
    }

    public static void onAvatarUpdated(Context context, String name) {
        notifyWidgets(context, "updateIconAvatar", name);
    }

    // ---------------------------------------------------------------- contacts of the phone kept by the watch (ContactDao)

    private static ContactDao contacts(Context context) {
        ContactDao dao = new ContactDao(context);
        dao.open();
        return dao;
    }

    /** The kept contact of that lookup key, else of that name; null when none. */
    public static LocalContact findContact(Context context, String key) {
        ContactDao dao = contacts(context);
        LocalContact contact = dao.findByLookupKey(key);
        if (contact == null) contact = dao.findByName(key);
        return contact;
    }

    /** The kept contacts whose name is in the title or the text of a notification. */
    public static List<LocalContact> findContacts(Context context, String title, String text) {
        List<LocalContact> found = new ArrayList<LocalContact>();
        List all = contacts(context).getAll();
        if (all == null) return found;
        for (Object item : all) {
            LocalContact contact = (LocalContact) item;
            String name = contact.getDisplayName();
            if (name != null && !name.equals("") && ((title != null && title.contains(name)) || (text != null && text.contains(name)))) found.add(contact);
        }
        return found;
    }

    /** Keeps a contact sent by the phone, once per lookup key. */
    public static void saveContact(Context context, LocalContact contact) {
        ContactDao dao = contacts(context);
        if (dao.findByLookupKey(contact.getLookupKey()) == null) dao.insert(contact);
    }

    /** The watch has the contact: it is marked as sent. */
    public static void confirmContactReceived(Context context, LocalContact contact) {
        LocalContact kept = contacts(context).findByLookupKey(contact.getLookupKey());
        if (kept != null) {
            kept.setSentToWear(true);
            ContactDao.update(kept);
        }
    }

    // ---------------------------------------------------------------- calls and SMS

    public static Boolean isSamePhoneNumber(String a, String b) {
        return PhoneNumberUtils.compare(a, b);
    }

    public static Boolean isValidPhoneNumber(Context context, String number) {
        return number != null && PhoneNumberUtils.isGlobalPhoneNumber(PhoneNumberUtils.stripSeparators(number));
    }

    /** Sends an SMS (SMSUtils marks a failed send); false when it could not be handed over. */
    public static boolean sendSms(Context context, String number, String text) {
        try {
            SMSUtils.sendSms(context, number, text);
            return SMSUtils.hasTelephony(context);
        } catch (RuntimeException e) {
            log("AppUtils", "sendSms " + number, e.toString());
            return false;
        }
    }

    /** "Inform your contact": the SOS contact gets the text by SMS. */
    public static void saveContact(Context context, String number, String text) {
        sendSms(context, number, text);
    }

    /** An SMS came in: the time is kept ("lastsmsreceived"). */
    public static void onSmsReceived(Context context) {
        putPref(context, "lastsmsreceived", getCurrentTime().toString());
    }

    /**
     * The new missed calls of the call log: "name;number;date;type" entries joined by ",", the type
     * being the label of the number (as MissedCallActivity shows it).
     */
    public static String getMissedCallList(Context context) {
        String list = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                            CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.CACHED_NUMBER_LABEL},
                    CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                    new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, CallLog.Calls.DATE + " DESC");
        } catch (SecurityException e) {
            log("AppUtils", "getMissedCallList", e.toString());
        }
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            String name = cursor.getString(0) == null ? "" : cursor.getString(0);
            String type = ContactsContract.CommonDataKinds.Phone.getTypeLabel(context.getResources(), cursor.getInt(3), cursor.getString(4)).toString();
            list = appendWithSeparator(list, ",", name + ";" + cursor.getString(1) + ";" + cursor.getLong(2) + ";" + type);
        }
        cursor.close();
        return list;
    }

    public static String getMissedCallsList(Context context) { return getMissedCallList(context); }

    /** The missed calls go to the other device ("missedcallsupdate/", "+" written "@@@@@@") and are kept as sent. */
    public static void sendMissedCallsUpdate(Context context) {
        String list = getMissedCallList(context);
        putPref(context, "localsavedcalllist", list);
        sendMessage(context, "missedcallsupdate/" + list.replace("+", "@@@@@@"));
    }

    /** A call ended or started: the missed calls are sent again. */
    public static void updateCallState(Context context) { sendMissedCallsUpdate(context); }

    /** The missed calls of the phone arrived: their number is kept ("nbmissedcalls"). */
    public static void updateMissedCalls(Context context, String list) {
        putInt(context, "nbmissedcalls", list.equals("") ? 0 : list.split(",").length);
    }

    /** The missed-calls icon (bitmap "missedcalls"). */
    public static Bitmap getMissedCallsBitmap(Context context) {
        return loadBitmap(context, "missedcalls");
    }

    /** "FindMyPhone/<silent>": FindMyPhoneActivity rings and flashes until stopped. */
    public static void findMyPhone(Context context, String silent) {
        startActivityWithExtra(context, FindMyPhoneActivity.class, "silent", silent);
    }

    // ---------------------------------------------------------------- SOS

    /** The SOS settings, as SosItem.save stores them ("SosItem"); the defaults when none are saved. */
    public static SosItem getSosItem(Context context) {
        String data = getPrefString(context, "SosItem", "");
        return data.equals("") ? new SosItem(context) : new SosItem(data);
    }

    public static SosItem loadSosItem(Context context) { return getSosItem(context); }

    /** Saves the default SOS settings when none are saved yet. */
    public static void ensureSosSetup(Context context) {
        if (getPrefString(context, "SosItem", "").equals("")) getSosItem(context).save(context);
    }

    /** Saves the SOS settings as they are. */
    public static void persistSos(Context context) {
        getSosItem(context).save(context);
    }

    /** Sends the SOS message (with the last known place) to every SOS contact; "soshasbeensent" and "soshasbeensenterror" tell the result. */
    public static void sendSos(Context context) {
        SosItem sos = getSosItem(context);
        boolean error = false;
        for (Object item : sos.getContacts()) {
            if (!sendSms(context, ((ContactItem) item).getNumber(), sos.getFullMessage(context))) error = true;
        }
        putBoolean(context, "soshasbeensenterror", error);
        putBoolean(context, "soshasbeensent", true);
    }

    /** The watch started an SOS: it is going on, and PhoneActivity shows it. */
    public static void startSos(Context context) {
        putBoolean(context, "onGoingSOS", true);
        sendMessage(context, "PhoneActivity", "Message", "SOS", "id", newMessageId());
    }

    /** The watch stopped the SOS: it ends and the location is no longer followed. */
    public static void stopSos(Context context) {
        putBoolean(context, "onGoingSOS", false);
        stopGps(context);
    }

    /** The phone stopped the SOS: only logged (the caller clears "SosTriggered"). */
    public static void stopSosOnPhone(Context context) {
        log("AppUtils", "stopSosOnPhone", "PhoneStopSOS");
    }

    /** A coded alert from the phone: the watch vibrates it. */
    public static void applySosAlert(Context context, SosAlert alert) {
        alert.vibrate(context);
    }

    // ---------------------------------------------------------------- phone notifications (NotificationsDataSource)

    private static NotificationsDataSource notifications(Context context) {
        NotificationsDataSource source = new NotificationsDataSource(context);
        source.open();
        return source;
    }

    /** Keeps a notification, once per id. */
    public static void saveNotification(Context context, WearNotification notification) {
        NotificationsDataSource source = notifications(context);
        if (source.getById(notification.getSwapId()) == null) source.insert(notification);
    }

    /** Stores the changed state of notifications already kept. */
    public static void saveNotifications(Context context, List list) {
        notifications(context);
        for (Object notification : list) NotificationsDataSource.update((WearNotification) notification);
    }

    /** The kept notification of that id; null when none. */
    public static WearNotification getNotification(Context context, String id) {
        return notifications(context).getById(id);
    }

    /** The unread notifications. */
    public static List<WearNotification> getNotifications(Context context) {
        List unread = notifications(context).getUnread();
        return unread == null ? new ArrayList<WearNotification>() : (List<WearNotification>) unread;
    }

    /** Takes a notification out of the unread ones (it is marked read). */
    public static void removeNotification(Context context, WearNotification notification) {
        notifications(context);
        notification.setReadStatus("1");
        NotificationsDataSource.update(notification);
    }

    /** The unread notifications of an app. */
    public static List getAppNotifications(Context context, String app) {
        List list = notifications(context).getUnreadByApp(app);
        return list == null ? new ArrayList() : list;
    }

    /** All the notifications of an app. */
    public static List getAllAppNotifications(Context context, String app) {
        List list = notifications(context).getByApp(app);
        return list == null ? new ArrayList() : list;
    }

    public static List getContactNotifications(Context context, String contact) {
        List list = notifications(context).getByContact(contact);
        return list == null ? new ArrayList() : list;
    }

    /** The notifications the filter set matches. */
    public static List getFilteredNotifications(Context context, ItemFilterSet filter) {
        List result = new ArrayList();
        for (Object notification : notifications(context).getAll()) {
            if (filter.matches((WearNotification) notification)) result.add(notification);
        }
        return result;
    }

    /** A forwarded notification goes to the watch ("NewNotification/"). */
    public static void sendNotification(Context context, WearNotification notification) {
        sendMessage(context, "NewNotification/" + notification.serialize());
    }

    /**
     * On the watch a forwarded notification opens ShowNotificationActivity; on the phone it plays
     * the coded alerts (stealth mode) whose filter it matches.
     */
    public static void showNotification(Context context, WearNotification notification) {
        if (isWatch(context)) startActivityWithExtra(context, ShowNotificationActivity.class, "notifid", notification.getSwapId());
        else for (Object stealth : loadStealths(context)) ((NotifItem2) stealth).handleEvent(context, notification);
    }

    /** The watch has the notification: it is marked as sent. */
    public static void confirmNotificationReceived(Context context, WearNotification notification) {
        WearNotification kept = getNotification(context, notification.getSwapId());
        if (kept != null) {
            kept.setSentToWear(true);
            NotificationsDataSource.update(kept);
        }
    }

    /** The id of the notification last received ("updatednotificationid"). */
    public static void setUpdatedNotificationId(Context context, String id) {
        putPref(context, "updatednotificationid", id);
    }

    /** A notification came in on the phone: there is news ("newnotifreceived"). */
    public static void onIncomingNotification(Context context) {
        putBoolean(context, "newnotifreceived", true);
    }

    /** The notifications have been seen: the since-last-visit tile has nothing new until the next one. */
    public static void updateNotificationStatus(Context context) {
        putBoolean(context, "sincelastvisitdone", true);
    }

    /** The unread count of the app of the notification ("unreadnotifapp"+app). */
    public static void updateBadge(Context context, WearNotification notification) {
        putInt(context, "unreadnotifapp" + notification.getPackageName(), getAppNotifications(context, notification.getPackageName()).size());
    }

    public static void processNotification(Context context, WearNotification notification) { updateBadge(context, notification); }

    /** Clears the notifications of the status bar. */
    public static void hideNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** The newest WhatsApp picture, the image of an image notification, as a path under the external storage ("/…"); "" when none. */
    public static String getNotificationImageSource(Context context) {
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images").listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) newest = file;
            }
        }
        return newest == null ? "" : "/WhatsApp/Media/WhatsApp Images/" + newest.getName();
    }

    /** The notification bundles the phone sent ("NewItemBundleList", "::itembundle::"-joined). */
    public static List getNotificationBundles() {
        List bundles = new ArrayList();
        String data = getPrefString(MyApp.appContext, "NewItemBundleList", "");
        if (data.equals("")) return bundles;
        for (String bundle : split(data, "::itembundle::")) {
            if (!bundle.equals("")) bundles.add(new NotificationBundle(bundle));
        }
        return bundles;
    }

    /** "watch" on the watch, "phone" on the phone: the target of the apps listed here. */
    public static String getSourceTag(Context context) {
        return isWatch(context) ? "watch" : "phone";
    }

    /** This app may read the notifications (enabled_notification_listeners names it). */
    public static boolean isNotificationServiceAllowed(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        return listeners != null && listeners.contains(context.getPackageName());
    }

    public static boolean isNotificationListenerEnabled(Context context) { return isNotificationServiceAllowed(context); }

    // ---------------------------------------------------------------- apps whose notifications are forwarded or vibrate

    /** Apps whose notifications are forwarded: "<pkg>/<activity>" entries joined by ";" under "FwdNotifApps". */
    public static String getSelectedApps(Context context) { return getPrefString(context, "FwdNotifApps", ""); }
    public static String getForwardedApps(Context context) { return getSelectedApps(context); }

    /** Apps whose notifications make the watch vibrate, under "VibrateApps". */
    public static String getVibrateSelection(Context context) { return getPrefString(context, "VibrateApps", ""); }

    private static void setAppSelected(Context context, String key, AppItem app, Boolean selected) {
        String entry = app.getPkg() + "/" + app.getActivity();
        String result = "";
        String data = getPrefString(context, key, "");
        if (!data.equals("")) {
            for (String other : split(data, ";")) {
                if (!other.equals("") && !other.equals(entry)) result = appendWithSeparator(result, ";", other);
            }
        }
        if (selected) result = appendWithSeparator(result, ";", entry);
        putPref(context, key, result);
    }

    public static void setItemEnabled(Context context, AppItem app, Boolean selected) { setAppSelected(context, "FwdNotifApps", app, selected); }
    public static void setItemVibrate(Context context, AppItem app, Boolean selected) { setAppSelected(context, "VibrateApps", app, selected); }

    /** SelectAppsActivity edits the forwarded apps ("SelectAppsMode" notifications) or else the vibrating ones. */
    public static void selectNotifications(Context context) { putPref(context, "SelectAppsMode", "notifications"); }
    public static void clearNotifSelection(Context context) { putPref(context, "SelectAppsMode", ""); }
    public static void clearVibrateSelection(Context context) { putPref(context, "SelectAppsMode", ""); }

    /** The selection being edited. */
    public static String getSelectedValue(Context context) {
        return getPrefString(context, "SelectAppsMode", "").equals("notifications") ? getSelectedApps(context) : getVibrateSelection(context);
    }

    // ---------------------------------------------------------------- notification filter sets

    /** The filter sets, "::filterset::"-joined under "FilterSets". */
    public static ArrayList loadFilterSets(Context context) {
        ArrayList sets = new ArrayList();
        String data = getPrefString(context, "FilterSets", "");
        if (data.equals("")) return sets;
        for (String set : split(data, "::filterset::")) {
            if (!set.equals("")) sets.add(new ItemFilterSet(set));
        }
        return sets;
    }

    public static ArrayList getCustomFilters(Context context) { return loadFilterSets(context); }

    /** Adds the set, replacing the one of the same name (add), or removes that one; as the other device asks. */
    public static void updateCustomFilter(Context context, ItemFilterSet set, boolean add) {
        String data = "";
        for (Object other : loadFilterSets(context)) {
            if (!((ItemFilterSet) other).getName().equals(set.getName())) data = appendWithSeparator(data, "::filterset::", ((ItemFilterSet) other).serialize());
        }
        if (add) data = appendWithSeparator(data, "::filterset::", set.serialize());
        putPref(context, "FilterSets", data);
    }

    /** Adds or removes the set here and on the other device ("UpdateCustomFilterListadd/" or "…remove/"). */
    public static void updateFilterSet(Context context, Object set, boolean add) {
        updateCustomFilter(context, (ItemFilterSet) set, add);
        sendMessage(context, "UpdateCustomFilterList" + (add ? "add" : "remove") + "/" + ((ItemFilterSet) set).serialize());
    }

    public static void saveFilterSet(Context context, Object set, boolean add) { updateFilterSet(context, set, add); }
    public static void removeFilterSet(Context context, Object set, boolean add) { updateFilterSet(context, set, add); }

    /** A new filter id. */
    public static String newFilterId() { return uniqueId(); }

    // ---------------------------------------------------------------- coded vibrations ("stealth")

    /** Vibration lengths and delay in ms, ±steps from the stealth screen, synced to the other device. */
    private static int adjustStealthValue(Context context, String key, int def, int step, int min, int delta) {
        int value = Math.max(min, getPrefInt(context, key, def) + delta * step);
        putInt(context, key, value);
        sendMessage(context, "newpreference/String:part:" + key + ":part:" + value);
        return value;
    }

    public static int getShortVibration(Context context) { return getPrefInt(context, "StealthShort", 100); }
    public static int getLongVibration(Context context) { return getPrefInt(context, "StealthLong", 400); }
    public static int getIntVibration(Context context) { return getPrefInt(context, "StealthInterval", 200); }
    public static int getPostponeDelay(Context context) { return getPrefInt(context, "StealthPostpone", 2000); }

    public static int getDotDuration(Context context) { return getShortVibration(context); }
    public static int getDashDuration(Context context) { return getLongVibration(context); }
    public static int getGapDuration(Context context) { return getIntVibration(context); }

    /** The long vibration (minus/plus long). */
    public static void adjustLongValue(Context context, int delta) { adjustStealthValue(context, "StealthLong", 400, 50, 50, delta); }
    /** The short vibration (minus/plus short). */
    public static void adjustLongValue2(Context context, int delta) { adjustStealthValue(context, "StealthShort", 100, 50, 50, delta); }
    /** The interval between vibrations (minus/plus interval). */
    public static void adjustShortValue(Context context, int delta) { adjustStealthValue(context, "StealthInterval", 200, 50, 50, delta); }
    /** The postpone delay (minus/plus postponed). */
    public static void adjustShortValue2(Context context, int delta) { adjustStealthValue(context, "StealthPostpone", 2000, 500, 0, delta); }

    /** Coded alerts always vibrate on the watch (the phone only with "vibrateonphonetoo"). */
    public static boolean isVibrateEnabled(Context context) {
        return isWatch(context);
    }

    /** The code of the prefix pattern ("StealthPrefix"). */
    public static String getPrefix(Context context) { return getPrefString(context, "StealthPrefix", ""); }
    public static void saveVibratePattern(Context context, String code) { putPref(context, "StealthPrefix", code); }

    /** The steps of the prefix pattern. */
    public static ArrayList loadPatterns(Context context) {
        return new SosAlert("", getPrefix(context)).getCodeList();
    }

    /** The vibration patterns (SosAlert), "::pattern::"-joined under "VibratePatterns". */
    public static ArrayList loadVibratePatterns(Context context) {
        ArrayList patterns = new ArrayList();
        String data = getPrefString(context, "VibratePatterns", "");
        if (data.equals("")) return patterns;
        for (String pattern : split(data, "::pattern::")) {
            if (!pattern.equals("")) patterns.add(new SosAlert(pattern));
        }
        return patterns;
    }

    public static void savePatterns(Context context, ArrayList patterns) {
        String data = "";
        for (Object pattern : patterns) data = appendWithSeparator(data, "::pattern::", ((SosAlert) pattern).serialize());
        putPref(context, "VibratePatterns", data);
    }

    /** The coded alerts (NotifItem2), "::stealth::"-joined under "Stealths". */
    public static ArrayList loadStealths(Context context) {
        ArrayList stealths = new ArrayList();
        String data = getPrefString(context, "Stealths", "");
        if (data.equals("")) return stealths;
        for (String stealth : split(data, "::stealth::")) {
            if (!stealth.equals("")) stealths.add(new NotifItem2(stealth));
        }
        return stealths;
    }

    public static void saveStealths(Context context, ArrayList stealths) {
        String data = "";
        for (Object stealth : stealths) data = appendWithSeparator(data, "::stealth::", ((NotifItem2) stealth).serialize());
        putPref(context, "Stealths", data);
    }

    // ---------------------------------------------------------------- unclear members

    /** Device flags that StartActivity reads to set "bigwebpageenabled"; none is known, so the setting is left as it is. */
    public static boolean hasFlagA() { return false; }
    public static boolean hasFlagB() { return false; }
    public static boolean hasFlagC() { return false; }
    public static boolean hasFlagD() { return false; }

    /** A message sent while the watch needs an update is kept ("PendingMessage"). */
    public static void saveMessage(Context context, String message) {
        putPref(context, "PendingMessage", message);
    }
    // ================================================================ end of the domain members
}
