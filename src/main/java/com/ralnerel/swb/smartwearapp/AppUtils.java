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
    // ================================================================ end of the UI members


    // ================================================================ domain members
    // (integrations, weather, media player, contacts and SMS, phone notifications, data model)
    // ================================================================ end of the domain members
}
