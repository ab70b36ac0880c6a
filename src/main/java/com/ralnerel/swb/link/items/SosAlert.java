/*
 * Holds an alert as a message, a pattern code and a list of ContactItem entries, read from and
 * written to a string of ::name::value::name:: fields. The code is a ';'-separated run of "0" for
 * a dot and "1" for a dash, built up by the append and remove methods. vibrate loads the
 * durations, marks a run in the itemVibraterun preference and posts SosStepRunnable. From there,
 * Handler callbacks step the shared current index first through the stored prefix and then through
 * this code, until playStep clears the run flag.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.os.Handler;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.ArrayList;

public class SosAlert {
    String code;
    String message;
    /**
     * Holds ContactItem objects; it stays null after the two-string constructor, and serialize
     * allows for that.
     */
    ArrayList contacts;
    private String sosTag = "ItemSos";


    /**
     * Durations in milliseconds that vibrate loads from settings; the step methods read them, so
     * vibrate has to run before any step.
     */
    private  int dotDuration;
    private int dashDuration;
    private int gapDuration;
    /**
     * Index of the next symbol to play; the prefix walker and the code walker both use it.
     */
    int current;

    public SosAlert(String alertString) {
        message = AppUtils.getField(alertString, "message");
        code = AppUtils.getField(alertString, "code");
        String contactListString = AppUtils.getField(alertString, "itemContactList");

        contacts = new ArrayList();
        // An empty list string adds no contacts; otherwise each "::contact::"-separated chunk
        // becomes one ContactItem.
        if (!contactListString.equals("")) {
            String[] contactArray = AppUtils.splitBy(contactListString, "::contact::");
            for (int k = 0; k < contactArray.length;k++) {
                ContactItem item = new ContactItem(contactArray[k]);
                contacts.add(item);
            }
        }
    }

    public SosAlert(String amessage, String acode) {
        message = amessage;
        code = acode;
    }

    public String serialize() {
        if (message == null) message = "";
        if (code == null) code = "";

        String statement = "::message::"+message+"::message::";
        statement += "::code::"+code+"::code::";

        String itemsstring = "";
        if (contacts != null && contacts.size()>0) {
            for (int k = 0; k < contacts.size();k++)
                itemsstring = AppUtils.addSeparated(itemsstring, "::contact::", ((ContactItem) contacts.get(k)).toJsonString());
        }
        statement += "::itemContactList::"+itemsstring+"::itemContactList::";

        return statement;
    }

    public void appendDash() {
        // Grows the code by one symbol: an empty code becomes "1", and "0" becomes "0;1". The code
        // must not be null here.
        if (code.equals("")) {
            code = "1";
        } else {
            code = code +";"+"1";
        }
    }

    public void appendDot() {
        if (code.equals("")) {
            code = "0";
        } else {
            code = code +";"+"0";
        }
    }

    /**
     * Rebuilds code from every entry except the one at index; an index outside the range keeps all
     * of them.
     */
    public void removeCodeAt(Context context, int index) {
        String[] decode = code.split(";");

        String temp = "";
        for (int k= 0; k < decode.length;k++)
            if (k != index) temp = AppUtils.appendSeparated(temp, ";", decode[k]);

        code = temp;
    }

    public String getCode() {
        return code;
    }


    public String describePattern() {
        String result = "";
        // Any entry other than "0" shows as a dash, so "0;1" gives " .  _ ".
        String[] decode = code.split(";");
        for (int k= 0; k < decode.length;k++)
            result += decode[k].equals("0")?" . ":" _ ";
        return result;
    }



    public void vibrate(Context context) {
        // On a handheld, the serialized alert is also sent under the Steath/ path before local
        // playback starts.
        if (AppUtils.isHandheld(context)) AppUtils.sendPath(context, "Steath/"+serialize());

        current = 0;
        dotDuration = AppUtils.getDotDuration(context);
        dashDuration = AppUtils.getDashDuration(context);
        gapDuration = AppUtils.getGapDuration(context);

        boolean vibrateMobile = AppUtils.isVibrateEnabled(context);
        boolean vibrateOnPhone = AppUtils.getBooleanPref(context, "vibrateonphonetoo", false);
        boolean doitnow2 = (vibrateMobile | vibrateOnPhone);

        // start unless a run is in progress and started less than 5 seconds ago
        boolean doitnow = ((!AppUtils.getBooleanPref(context, "itemVibraterun", false) | (AppUtils.getElapsedSince(context, "lastitemVibraterun") > (5000))) & doitnow2);

        if (doitnow) {
            // Marks the run and its start time, which the 5-second check above reads on the next
            // call.
            AppUtils.putBooleanPref(context, "itemVibraterun", true);
            AppUtils.putTimePref(context, "lastitemVibraterun", AppUtils.now());

            int delay = AppUtils.getStartDelay(context);
            // Handler() binds to the calling thread's Looper, so vibrate has to be called on a
            // thread that has one.
            final Handler handler0 = new Handler();
            // The first steps play the prefix pattern from the settings, then this alert's code.
            final Runnable r0 = new SosStepRunnable(this, context);
            handler0.postDelayed(r0, delay);
        }
    }


    final void playStep(Context context) {
        String[] decode = code.split(";");
        AppUtils.logInt(context, sosTag, "current", current);
        AppUtils.logInt(context, sosTag, "decode.length", decode.length);

        // Each step vibrates for the dot or dash duration, then posts CountingRefreshTask after
        // that duration plus the gap; with a 200 ms dash and a 100 ms gap, the next step comes 300
        // ms later.
        if (current < decode.length) {
            AppUtils.putBooleanPref(context, "itemVibraterun", true);
            int delay = 0;

            if (decode[current].equals("0")) {
                delay = dotDuration;
            } else {
                delay = dashDuration;
            }

            AppUtils.logInt(context, sosTag, "dovibrate", delay);

            AppUtils.vibrate(context, delay);

            int nextdelay = delay+gapDuration;
            final Handler handler0 = new Handler();
            final Runnable r0 = new CountingRefreshTask(this, context);
            handler0.postDelayed(r0, nextdelay);
        } else {
            // Past the last symbol the run flag is cleared, which lets the next vibrate call start
            // at once.
            AppUtils.putBooleanPref(context, "itemVibraterun", false);
        }
    }

    /**
     * The same stepping over the stored prefix pattern (the stealth screen's prefix). Past the end
     * it schedules ResetRefreshTask after 1000 ms, which plays this alert's own code.
     */
    final void playStepFromSettings(Context context) {
        String[] decode = AppUtils.getPrefix(context).split(";");
        AppUtils.logInt(context, sosTag, "current", current);
        AppUtils.logInt(context, sosTag, "decode.length", decode.length);

        if (current < decode.length) {
            AppUtils.putBooleanPref(context, "itemVibraterun", true);
            int delay = 0;

            if (decode[current].equals("0")) {
                delay = dotDuration;
            } else {
                delay = dashDuration;
            }

            AppUtils.logInt(context, sosTag, "dovibrate", delay);

            AppUtils.vibrate(context, delay);

            int nextdelay = delay+gapDuration;
            final Handler handler0 = new Handler();
            final Runnable r0 = new CountingUpdateTask(this, context);
            handler0.postDelayed(r0, nextdelay);
        } else {
            final Handler handler0 = new Handler();
            final Runnable r0 = new ResetRefreshTask(this, context);
            handler0.postDelayed(r0, 1000);
        }
    }

    public ArrayList getCodeList() {
        ArrayList results = new ArrayList();
        // The empty check matters because splitting an empty string yields one empty entry, which
        // would otherwise be listed.
        if (!code.equals("")) {
            String[] parts = code.split(";");

            for (int k = 0 ;k < parts.length; k++) results.add(parts[k]);
        }


        return(results);
    }



}
