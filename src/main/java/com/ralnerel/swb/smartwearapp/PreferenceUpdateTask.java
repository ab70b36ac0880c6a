/*
 * Sets one preference in the stored list "thepreferences" and tells the watch when the value is
 * new or changed. Entries are separated by ":pref:", and each entry is
 * "section:part:key:part:value". The list is rebuilt entry by entry, keeping only entries whose
 * key passes AppUtils.isPrefKey. A matching entry is written with the new value, and when no entry
 * matches, the new entry is appended and sent.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.regex.Pattern;

final class PreferenceUpdateTask extends AsyncTask<Void,Void,Void> {
    final Context context;
    final String section;
    final String preference;
    final String value;

    PreferenceUpdateTask(Context context, String value, String section, String preference) {
        this.context = context;
        this.value = value;
        this.section = section;
        this.preference = preference;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String oldItem;

        String origPrefList = AppUtils.getString(context, "thepreferences", "");
        String prefList = "";
        Boolean sendValue = true;

        if (!origPrefList.equals("")) {
            Log.i("val", value);
            Pattern pref = Pattern.compile(":pref:");
            Pattern item = Pattern.compile(":part:");

            // When the stored list is empty, this loop is skipped and the preference is treated as
            // new.
            String[] prefsArrayList = pref.split(origPrefList);
            String[] prefsArray;
            Boolean isValue = false;

            for (int i = 0; i < prefsArrayList.length; i++) {
                oldItem = prefsArrayList[i];
                // A limit of -1 keeps trailing empty parts, so "s:part:k:part:" splits into three
                // parts with an empty value.
                prefsArray = item.split(oldItem, -1);
                isValue = (prefsArray[0].equals(section)) & (prefsArray[1].equals(preference));

                // Only a match with exactly three parts counts as existing; a match with any other
                // part count is copied as is.
                if ((prefsArray.length == 3) & isValue) {
                    // Any match stops the append below, even when the value is unchanged, so an
                    // unchanged value sends nothing. If duplicates match, each one is updated and
                    // sent.
                    sendValue = false;
                    if (!prefsArray[2].equals(value)) {
                        // Example: with the stored list "a:part:k:part:1" and an update of a, k to
                        // 2, the rebuilt list is ":pref:a:part:k:part:2", and the watch gets
                        // "newpreference/a:part:k:part:2".
                        if (AppUtils.isPrefKey(prefsArray[1])) {
                            prefList = prefList + ":pref:" + prefsArray[0] + ":part:" + prefsArray[1] + ":part:" + value;
                        }
                        AppUtils.sendToWatch(context, "newpreference/" + prefsArray[0] + ":part:" + prefsArray[1] + ":part:" + value);
                        String text = prefsArray[0] + ":part:" + prefsArray[1] + ":part:" + value;
                        AppUtils.logEvent(context, AppUtils.logTag, "newpref", text);
                    } else {
                        if (AppUtils.isPrefKey(prefsArray[1])) {
                            prefList = prefList + ":pref:" + oldItem;
                        }
                    }
                } else {
                    if (AppUtils.isPrefKey(prefsArray[1])) {
                        prefList = prefList + ":pref:" + oldItem;
                    }
                }
            }
        }

        // Also runs when the stored list was empty. A key rejected by isPrefKey is still sent to
        // the watch but is not stored.
        if (sendValue) {
            if (AppUtils.isPrefKey(preference)) {
                prefList = prefList + ":pref:" + section + ":part:" + preference + ":part:" + value;
            }
            AppUtils.sendToWatch(context, "newpreference/" + section + ":part:" + preference + ":part:" + value);
            String text = section + ":part:" + preference + ":part:" + value;
            AppUtils.logEvent(context, AppUtils.logTag, "newpref", text);
        }
        // strip the leading ":pref:" separator
        if (prefList.length() > 0) {
            // Every appended entry starts with the six-character ":pref:", so this removes only
            // the first separator.
            prefList = prefList.substring(6);
        }
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("thepreferences", prefList);
        // commit writes synchronously, which is acceptable here because this runs on the AsyncTask
        // thread.
        editor.commit();

        return null;
    }
}
