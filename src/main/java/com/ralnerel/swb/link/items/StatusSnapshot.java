/*
 * Holds a set of phone status values as strings, filled either from live device settings and
 * stored preferences (first constructor) or by parsing a "::key::value" string (second
 * constructor). serialize() writes every field into that format, and field() reads it back.
 * getValue, getValueOrDefault, getIntValue and toggleSetting all work by serializing the whole
 * snapshot and then looking up one key. diff() sends out only the keys whose values changed. Keys
 * are first passed through resolveKey(), so quick-setting names such as "quick_wifi" reach the
 * matching field.
 */
package com.ralnerel.swb.link.items;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class StatusSnapshot {
    /**
     * Set to "" in both constructors and passed as the first string argument to the AppUtils
     * logging and storage calls.
     */
    private String item;
    String iconUpdateTime;
    String wifiState, wifiHotspotState, flashlightState, dataState, btState;
    String alarmTime;
    String ringState, ringVolume;
    String brightness, autoBrightness;
    String missedCallsCount;
    String wifiLevel, cellularLevel, batteryLevel;

    public StatusSnapshot(Context context) {
        item = "";

        // "-1" when the preference has never been stored.
        iconUpdateTime = AppUtils.getPref(context, "NewIconListDataupdatetime", "-1");

        // Without Wi-Fi hardware both Wi-Fi fields become "-1". The flashlight, data and Bluetooth
        // fields fall back to "0" instead, so "-1" marks only missing Wi-Fi.
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI)) {
            wifiState = AppUtils.isWifiEnabled(context) ? "1" : "0";
            wifiHotspotState = AppUtils.isWifiHotspotOn(context) ? "1" : "0";
        } else {
            wifiState = "-1";
            wifiHotspotState = "-1";
        }

        // Flashlight state is not queried from the hardware: it is the stored "flashlight"
        // preference, shown only when the device has a camera flash.
        flashlightState = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) ?
                AppUtils.getPref(context, "flashlight", "0") : "0";

        dataState = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY) ?
                (AppUtils.isDataEnabled(context) ? "1" : "0") : "0";

        btState = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH) ?
                (AppUtils.isBluetoothOn(context) ? "1" : "0") : "0";

        alarmTime = Settings.System.getString(context.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED);
        // A null alarm stays null until serialize() turns it into "". Only an empty string is
        // replaced by the localized "none" text.
        if (alarmTime != null) {
            if (alarmTime.equals(""))
                alarmTime = context.getString(R.string.none);
        }

        ringState = AppUtils.getRingState(context);
        ringVolume = AppUtils.getRingVolume(context);

        // These defaults remain if a read throws. If the brightness read throws, brightness stays
        // "255"; if only the mode read throws, the percentage is kept and autoBrightness stays
        // "0".
        float brightnessFloat = 255;
        int autoBrightnessInt = 0;
        try {
            ContentResolver cResolver = context.getContentResolver();
            // Converts the 0..255 setting to a percent, for example 128 / 255 * 100 = 50.19, which
            // the int cast at the end turns into "50".
            brightnessFloat = (Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS)/255.0f * 100);
            autoBrightnessInt = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        brightness = String.valueOf((int)brightnessFloat);
        autoBrightness = String.valueOf(autoBrightnessInt);

        String missedcalls = AppUtils.getMissedCallsList(context);

        String[] missedcallslist = missedcalls.split(",");

        // Splitting "" still gives one empty element, so the empty list is counted as 0
        // explicitly. For "a,b,c" the count is 3.
        int missedcallscount = missedcalls.equals("") ? 0 : missedcallslist.length;
        AppUtils.storeInt(context, item, "nbmissedcalls", missedcallscount);

        // The list is sent to the watch only when it differs from the last saved copy, so building
        // repeated snapshots with the same calls sends nothing.
        if (!missedcalls.equals(AppUtils.getPref(context, "localsavedcalllist", ""))) {
            AppUtils.putPref(context, "localsavedcalllist", missedcalls);
            AppUtils.sendToWatch(context, "missedcallsupdateSimple/" + missedcalls);
        }

        missedCallsCount = String.valueOf(missedcallscount);

        wifiLevel = String.valueOf(AppUtils.getWifiLevel(context));
        // Cellular level comes from the stored "SignalStrength" int preference, -1 when it is
        // absent, not from a live query.
        cellularLevel = String.valueOf(AppUtils.getIntPref(context, "SignalStrength", -1));
        batteryLevel = AppUtils.getBatteryLevel(context);
    }

    /**
     * Any key missing from args becomes "", so every field is non-null after this constructor.
     */
    public StatusSnapshot(Context context, String args) {
        item = "";
        iconUpdateTime = field(args, "iconupdatetime");
        wifiState = field(args, "wifi");
        wifiHotspotState = field(args, "wifihotspot");
        flashlightState = field(args, "flashlight");
        dataState = field(args, "data");
        btState = field(args, "bt");
        alarmTime = field(args, "alarm");
        ringState = field(args, "ring");
        ringVolume = field(args, "ringvol");
        brightness = field(args, "brightness");
        autoBrightness = field(args, "autobrightness");
        missedCallsCount = field(args, "nbmissedcalls");
        wifiLevel = field(args, "wifilevel");
        cellularLevel = field(args, "cellularlevel");
        batteryLevel = field(args, "batlevel");
    }

    /**
     * Replaces each null with "" so no field is written as "null". This also leaves the snapshot's
     * own fields non-null, which diff() needs.
     */
    public String serialize() {
        if (iconUpdateTime == null) iconUpdateTime = "";
        if (wifiState == null) wifiState = "";
        if (wifiHotspotState == null) wifiHotspotState = "";
        if (flashlightState == null) flashlightState = "";
        if (dataState == null) dataState = "";
        if (btState == null) btState = "";
        if (alarmTime == null) alarmTime = "";
        if (ringState == null) ringState = "";
        if (ringVolume == null) ringVolume = "";
        if (brightness == null) brightness = "";
        if (autoBrightness == null) autoBrightness = "";
        if (missedCallsCount == null) missedCallsCount = "";
        if (wifiLevel == null) wifiLevel = "";
        if (cellularLevel == null) cellularLevel = "";
        if (batteryLevel == null) batteryLevel = "";

        return "::wifilevel::" + wifiLevel +
                "::cellularlevel::" + cellularLevel +
                "::batlevel::" + batteryLevel +
                "::iconupdatetime::" + iconUpdateTime +
                "::wifi::" + wifiState +
                "::wifihotspot::" + wifiHotspotState +
                "::flashlight::" + flashlightState +
                "::data::" + dataState +
                "::bt::" + btState +
                "::alarm::" + alarmTime +
                "::ring::" + ringState +
                "::ringvol::" + ringVolume +
                "::brightness::" + brightness +
                "::autobrightness::" + autoBrightness +
                "::nbmissedcalls::" + missedCallsCount;
    }

    /**
     * Compares the other snapshot with this one and appends "::key::value" with this snapshot's
     * value for each field that differs. The result is "" when nothing changed. iconUpdateTime is
     * not compared, so a change to it alone gives "". Every field of the other snapshot must be
     * non-null, since equals is called on it.
     */
    public String diff(Context context, StatusSnapshot snapshot) {
        String result = "";
        AppUtils.debugLog(context, item, "item.alarm", snapshot.alarmTime);
        AppUtils.debugLog(context, item, "alarm", alarmTime);
        AppUtils.logBoolean(context, item, "item.alarm.equals(alarm)", snapshot.alarmTime.equals(alarmTime));
        if (!snapshot.wifiState.equals(wifiState))
            result += "::wifi::" + wifiState;
        if (!snapshot.wifiHotspotState.equals(wifiHotspotState))
            result += "::wifihotspot::" + wifiHotspotState;
        if (!snapshot.flashlightState.equals(flashlightState))
            result += "::flashlight::" + flashlightState;
        if (!snapshot.dataState.equals(dataState))
            result += "::data::" + dataState;
        if (!snapshot.btState.equals(btState))
            result += "::bt::" + btState;
        if (!snapshot.alarmTime.equals(alarmTime))
            result += "::alarm::" + alarmTime;
        if (!snapshot.ringState.equals(ringState))
            result += "::ring::" + ringState;
        if (!snapshot.ringVolume.equals(ringVolume))
            result += "::ringvol::" + ringVolume;
        if (!snapshot.brightness.equals(brightness))
            result += "::brightness::" + brightness;
        if (!snapshot.autoBrightness.equals(autoBrightness))
            result += "::autobrightness::" + autoBrightness;
        if (!snapshot.missedCallsCount.equals(missedCallsCount))
            result += "::nbmissedcalls::" + missedCallsCount;
        if (!snapshot.wifiLevel.equals(wifiLevel))
            result += "::wifilevel::" + wifiLevel;
        if (!snapshot.cellularLevel.equals(cellularLevel))
            result += "::cellularlevel::" + cellularLevel;
        if (!snapshot.batteryLevel.equals(batteryLevel))
            result += "::batlevel::" + batteryLevel;
        return result;
    }

    /**
     * Changes only the field whose key equals keyname; an unknown key changes nothing. Every
     * comparison runs, so at most one field is set.
     */
    public String updateField(String keyname, String value) {
        iconUpdateTime = keyname.equals("iconupdatetime") ? value : iconUpdateTime;
        wifiState = keyname.equals("wifi") ? value : wifiState;
        wifiHotspotState = keyname.equals("wifihotspot") ? value : wifiHotspotState;
        flashlightState = keyname.equals("flashlight") ? value : flashlightState;
        dataState = keyname.equals("data") ? value : dataState;
        btState = keyname.equals("bt") ? value : btState;
        alarmTime = keyname.equals("alarm") ? value : alarmTime;
        ringState = keyname.equals("ring") ? value : ringState;
        ringVolume = keyname.equals("ringvol") ? value : ringVolume;
        brightness = keyname.equals("brightness") ? value : brightness;
        autoBrightness = keyname.equals("autobrightness") ? value : autoBrightness;
        missedCallsCount = keyname.equals("nbmissedcalls") ? value : missedCallsCount;
        wifiLevel = keyname.equals("wifilevel") ? value : wifiLevel;
        cellularLevel = keyname.equals("cellularlevel") ? value : cellularLevel;
        batteryLevel = keyname.equals("batlevel") ? value : batteryLevel;
        // Returns the same layout as serialize(), but without the null replacement, so a null
        // field shows as the text "null".
        return "::wifilevel::" + wifiLevel +
                "::cellularlevel::" + cellularLevel +
                "::batlevel::" + batteryLevel +
                "::iconupdatetime::" + iconUpdateTime +
                "::wifi::" + wifiState +
                "::wifihotspot::" + wifiHotspotState +
                "::flashlight::" + flashlightState +
                "::data::" + dataState +
                "::bt::" + btState +
                "::alarm::" + alarmTime +
                "::ring::" + ringState +
                "::ringvol::" + ringVolume +
                "::brightness::" + brightness +
                "::autobrightness::" + autoBrightness +
                "::nbmissedcalls::" + missedCallsCount;
    }

    /**
     * The value of key in the "::key::value" list that serialize() writes: it runs up to the next
     * "::" ("" when the key is absent).
     */
    private static String field(String args, String key) {
        // The closing "::" in mark keeps keys that share a prefix apart: "::wifi::" never matches
        // inside "::wifihotspot::1".
        String mark = "::" + key + "::";
        int start = args.indexOf(mark);
        if (start < 0) return "";
        start += mark.length();
        // For args "::wifi::1::bt::0" and key "wifi", start is 8 and end is 9, giving "1". The
        // last field has no following "::", so it runs to the end of args. An empty value such as
        // "::alarm::::ring::0" gives "".
        int end = args.indexOf("::", start);
        return end < 0 ? args.substring(start) : args.substring(start, end);
    }

    public String getValue(String keyname) {
        keyname = resolveKey(keyname);
        String args = serialize();
        return field(args, keyname);
    }

    /**
     * Falls back to value both when the key is unknown and when the field is empty or null, since
     * serialize() turns null into "".
     */
    public String getValueOrDefault(String keyname, String value) {
        keyname = resolveKey(keyname);
        String args = serialize();
        return !field(args, keyname).equals("") ?
                field(args, keyname) :
                value;
    }

    /**
     * A non-empty value that is not an integer, such as an alarm time, makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getIntValue(String keyname, int value) {
        keyname = resolveKey(keyname);
        String args = serialize();
        return !field(args, keyname).equals("") ?
                Integer.parseInt(field(args, keyname)) :
                value;
    }

    /**
     * Only "1" becomes "0"; every other value, including "", "0" and "-1", becomes "1".
     */
    private String toggleValue(String value) {
        return value.equals("1") ? "0" : "1";
    }

    // Maps quick-setting identifiers to the status field keys
    public String resolveKey(String keyname) {
        if (keyname.equals("quick_3g"))
            keyname = "data";
        else if (keyname.equals("quick_wifi"))
            keyname = "wifi";
        else if (keyname.equals("quick_wifi_hotspot"))
            keyname = "wifihotspot";
        else if (keyname.equals("quick_flashlightphone"))
            keyname = "flashlight";
        else if (keyname.equals("quick_bt"))
            keyname = "bt";
        else if (keyname.equals("quick_flashlightphone"))
            keyname = "flashlight";
        else if (keyname.equals("quick_ring"))
            keyname = "ring";

        return keyname;
    }

    /**
     * Changes only this snapshot and returns the new value. It applies nothing to the device. With
     * wifi "1" it stores "0" and returns "0".
     */
    public String toggleSetting(Context context, String keyname) {
        keyname = resolveKey(keyname);

        String oldValue = field(serialize(), keyname);
        String newValue = toggleValue(oldValue);

        updateField(keyname, newValue);
        return newValue;
    }
}
