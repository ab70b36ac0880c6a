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
    public static boolean getPrefBoolean(Context context, String key, boolean def) {
        String value = getPrefString(context, key, null);
        return value == null ? def : value.equals("true") || value.equals("1");
    }

    public static int getPrefInt(Context context, String key, int def) {
        try {
            return Integer.parseInt(getPrefString(context, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long getPrefLong(Context context, String key, long def) {
        try {
            return Long.parseLong(getPrefString(context, key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float getPrefFloat(Context context, String key, float def) {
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
    public static void logVerbose(String tag, String message) { log(tag, message, ""); }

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
    public static String getTagContent(String data, String key) { return getTagValue(data, key); }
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
     * A background in the colour: the group's background with the colour drawn under it (a plain
     * 320 x 320 colour without one), kept as a PNG in the user backgrounds folder. Returns its
     * path under the external storage root.
     */
    public static String buildBackgroundPath(Bitmap bitmap, String color) {
        int c = Color.parseColor(color);
        Bitmap result;
        if (bitmap == null) {
            result = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
            result.eraseColor(c);
        } else result = colorUnder(bitmap, c);
        String path = MyApp.appContext.getString(R.string.userbackgroundspath) + "userbgdcolor" + color.replace("#", "") + ".png";
        saveBitmap(result, path);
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
    public static boolean isAppLinked(Context context) { return isConnected(context); }
    public static boolean isPhoneLinked(Context context) { return isConnected(context); }
    public static boolean isWatchLinked(Context context) { return isConnected(context); }
    public static boolean isWatchConnected() { return isConnected(MyApp.appContext); }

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

    public static String getBatteryLevel() { return getBatteryLevel(MyApp.appContext); }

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
        favorite.getShortcutItem().setBrightnessLevels(levelOn, levelOff);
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
        favorite.getShortcutItem().applyBrightnessLevels();
        putPref(MyApp.appContext, "CurrentSmartBrightFav", favorite.getRef());
    }

    public static void applyBrightnessFavorite(ItemIcon favorite) { applyBrightFav(favorite); }

    /** A long click marks or unmarks the favourite as preferred. */
    public static void handleBrightFavLongClick(String ref) {
        ItemIcon favorite = loadBrightFav(ref);
        if (favorite == null) return;
        favorite.getShortcutItem().toggleBrightPreferred();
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
    public static void showMessage(String text) { showToast(MyApp.appContext, text); }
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
        if (item != null && item.isAction() && item.getActionItem() != null) item.getActionItem().runQuickAction();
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
        sendMessage(context, "ItemPanel", "Message", "refreshItemIcon", "reftoupdate", ref, "id", "AppUtils");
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
                setHotspot(context, on);
                break;
            case "quick_bt":
                setWatchBluetooth(context, on);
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
    // ================================================================ end of the domain members
}
