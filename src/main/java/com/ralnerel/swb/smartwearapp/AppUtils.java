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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.maps.model.LatLng;
import com.ralnerel.swb.link.Receivers.HarmonyService;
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

    public static void saveDisplayStyle(Context context, DisplayStyle style) {
        putPref(context, "DisplayStyle", style.serialize());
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
     * staged icon that getItemIcon and its aliases return.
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
    public static void setResultItem(Context context, ItemIcon item) { storePendingItem(context, item); }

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
                TimerItem timer = item.getTimeItem();
                timer.setIconName(iconName);
                item.setTimeItem(timer);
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
            if (item.isTime() && item.getTimeItem().sameRefAs(timer)) {
                item.setTimeItem(timer);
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
     * The widget groups in use: the refs of "WidgetGroupList" (sent by the phone), or of
     * "ActiveWidgetGroupList" (built here) when that is empty; refs with nothing stored are left out.
     */
    public static ArrayList getWidgetGroups(Context context, boolean loadIcons) {
        String refs = getPrefString(context, "WidgetGroupList", "");
        if (refs.equals("")) refs = getPrefString(context, "ActiveWidgetGroupList", "");
        ArrayList result = new ArrayList();
        if (refs.equals("")) return result;
        for (String ref : split(refs, "::widgetpanel::")) {
            PageSet pageSet = ref.equals("") ? null : loadPageSet(context, ref, loadIcons);
            if (pageSet != null) result.add(pageSet);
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
     * The default page set "1" when none is stored: one panel "1;0" of default icons, saved as the
     * page set last used.
     */
    public static void createDefaultPageSet(Context context) {
        String ref = getPrefString(context, "lastItemPagesetref", "1");
        if (!getPrefString(context, "ItemPageSet" + ref, "").equals("")) return;
        PageSet pageSet = new PageSet(context, ref, "", true);
        ItemPanel panel = new ItemPanel(true, ref + ";0");
        panel.addIcons(context, 8);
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

    public static List<AppItem> getAppList(Context context) { return getAllApps(context); }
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

    /** The names in an asset folder (the icon folders under "newicons", the icons of one folder). */
    public static ArrayList getIconNames(Context context, String path) {
        ArrayList names = new ArrayList();
        try {
            String[] files = context.getAssets().list(path);
            if (files != null) Collections.addAll(names, files);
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

    /** Calls the address of the item (a GET request through Volley); the answer is only logged. */
    public static void launchIftttItem(Context context, IftttItem item) {
        final String name = item.getName();
        Volley.newRequestQueue(context).add(new StringRequest(Request.Method.GET, item.getUrl(context),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        log("AppUtils", "launchIftttItem done", name);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        log("AppUtils", "launchIftttItem failed " + name, error.toString());
                    }
                }));
    }

    public static void testIftttItem(Context context, IftttItem item) { launchIftttItem(context, item); }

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

    /** The face previews, "<face>.jpg". */
    public static ArrayList getFaceFiles() { return listNames(getWatchMakerFolder(MyApp.appContext), ".jpg"); }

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
     * current one of the same key. "0" when the key is not stored (as ItemFormula reads them).
     */
    public static String getWeatherValue(Context context, String key, String location) {
        String value = "0";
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
     * Fetches current weather and forecast of a location through WeatherFetcher, unless a fetch of
     * it is running ("gettingWeatherInfo"+location, which ForecastWeatherCallback clears) and force
     * is not set.
     */
    public static void requestWeather(Context context, String location, boolean force) {
        if (!force && getPrefBoolean(context, "gettingWeatherInfo" + location, false)) return;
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

    /** Sets a stream volume: "Max", "up", "down" or a number (the index, kept in range). */
    public static void setStreamVolume(Context context, int stream, String value) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(stream);
        if (value.equalsIgnoreCase("Max")) {
            audio.setStreamVolume(stream, max, 0);
        } else if (value.equals("up") || value.equals("volumeup")) {
            audio.adjustStreamVolume(stream, AudioManager.ADJUST_RAISE, 0);
        } else if (value.equals("down") || value.equals("volumedown")) {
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

    /** The picture of the contact of the latest notification. */
    public static Bitmap getContactPhoto(Context context) {
        WearNotification latest = null;
        for (Object item : notifications(context).getAll()) {
            WearNotification notification = (WearNotification) item;
            if (latest == null || notification.getTime() > latest.getTime()) latest = notification;
        }
        return latest == null ? null : getContactPhoto(context, latest.getContactName());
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

    /** Sends an SMS; false when it could not be handed over. */
    public static boolean sendSms(Context context, String number, String text) {
        try {
            SmsManager sms = SmsManager.getDefault();
            sms.sendMultipartTextMessage(number, null, sms.divideMessage(text), null, null);
            return true;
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

    /** The new missed calls of the call log: "name;number;date" entries joined by ",". */
    public static String getMissedCallList(Context context) {
        String list = "";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE},
                    CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?",
                    new String[]{String.valueOf(CallLog.Calls.MISSED_TYPE), "1"}, CallLog.Calls.DATE);
        } catch (SecurityException e) {
            log("AppUtils", "getMissedCallList", e.toString());
        }
        if (cursor == null) return list;
        while (cursor.moveToNext()) {
            String name = cursor.getString(0) == null ? "" : cursor.getString(0);
            list = appendWithSeparator(list, ",", name + ";" + cursor.getString(1) + ";" + cursor.getLong(2));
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

    /** On the watch a forwarded notification opens ShowNotificationActivity; the phone shows nothing. */
    public static void showNotification(Context context, WearNotification notification) {
        if (isWatch(context)) startActivityWithExtra(context, ShowNotificationActivity.class, "notifid", notification.getSwapId());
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

    /** The notifications have been seen. */
    public static void updateNotificationStatus(Context context) {
        putBoolean(context, "newnotifreceived", false);
        putBoolean(context, "sincelastvisitdone", true);
    }

    /** The unread count of the app of the notification ("unreadnotifapp"+app). */
    public static void updateBadge(Context context, WearNotification notification) {
        putInt(context, "unreadnotifapp" + notification.getAppPackage(), getAppNotifications(context, notification.getAppPackage()).size());
    }

    public static void processNotification(Context context, WearNotification notification) { updateBadge(context, notification); }

    /** Clears the notifications of the status bar. */
    public static void hideNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /** The newest WhatsApp picture, the image of an image notification; "" when none. */
    public static String getNotificationImageSource(Context context) {
        File[] files = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images").listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) newest = file;
            }
        }
        return newest == null ? "" : newest.getPath();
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

    /** The watch vibrates for coded alerts ("vibrateenabled"). */
    public static boolean isVibrateEnabled(Context context) {
        return getPrefBoolean(context, "vibrateenabled", true);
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
