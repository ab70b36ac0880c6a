/*
 * Keeps a history of battery readings, each stored with a timestamp as the tag and the level as
 * the data, and turns it into a charge or drain rate and a remaining-time estimate. updateEstimate
 * appends the newest reading, findChargingRecord walks back from it to an older anchor reading,
 * and getChargeSpeed turns the gap between the anchor and the newest reading into percent per
 * second. estimateMinutes combines the anchor and the speed into minutes, negative when the
 * level's magnitude has grown since the anchor. Each text method reruns estimateMinutes before
 * formatting, and getFullChargeTimeText also reads the drainRate and atLeast values that this run
 * leaves behind.
 */
package com.ralnerel.swb.link.items;

import static java.lang.Math.abs;
import static java.lang.Math.max;
import static java.lang.Math.round;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class BatteryEstimator extends StringListBox {

    /**
     * drainRate holds the last speed from getChargeSpeed in percent per second (0 when no anchor
     * was found); estimationMinutes holds the last result of estimateMinutes.
     */
    float drainRate,estimationMinutes;
    /**
     * Set only by getChargeSpeed: true when the anchor-to-now rate was chosen over the
     * anchor-to-latest rate.
     */
    Boolean atLeast; //real consumption is at least the indicated.
    String tag = "BatteryObserver";
    Long lastUpdateTime = 0L;

    /**
     * Only the no-argument constructor records a reading at once; the filename constructor below
     * leaves the loaded history untouched.
     */
    public BatteryEstimator () { super(); updateEstimate();}

    public BatteryEstimator (String filename) { super(filename);}

    public void updateEstimate () {
        AppUtils.logDebug(tag, "update", AppUtils.getBatteryLevel());
        // The tag is the timestamp and the data is the level, which is the shape that
        // isValidRecord and the parsers below expect.
        put(AppUtils.getTimestamp(), AppUtils.getBatteryLevel());
        String b = String.valueOf(getChargeSpeed(findChargingRecord()));
        AppUtils.logDebug(tag, "update speedm", b);
        // The speed is saved as text, so it reads "0.0" when no anchor record was found.
        AppUtils.saveSetting("BatterySpeedM", b);
    }

    /**
     * Walks back from the newest entry and returns the first one that marks where the current
     * trend began, or null. A sign change stops the search, returning that record only if it is
     * older than maxChargeStateDelay. A level change of more than 2 points returns that record,
     * and a smaller change returns it only once it is older than maxBattSpeedDelay. Equal levels
     * are skipped.
     */
    public TaggedPair findChargingRecord() {

        TaggedPair current = null, result = null;
        if (!isEmpty()) {
            current = findLastRecord();
            if (current != null) {

                // The data of a record with a valid tag must parse as an int, or parseInt throws
                // NumberFormatException.
                int currentvalue = Integer.parseInt(current.getData());
                int sign = currentvalue < 0 ? -1 : 1; //we find match while sign is kept.

                Boolean notfound = false;
                // The walk starts at the newest entry, which is normally the current record
                // itself; its level is equal, so it is skipped.
                int i = getEntries().size() - 1;
                while ((i >= 0) & !notfound) {
                    TaggedPair testedrecord = getEntry(i);
                    if (isValidRecord(testedrecord)) {
                        int testedvalue = Integer.parseInt(testedrecord.getData());
                        int testedsign = testedvalue < 0 ? -1 : 1;
                        int oldlevel = abs(testedvalue - currentvalue);
                        Long delai = AppUtils.getCurrentTime() - Long.parseLong(testedrecord.getTag());
                        if (sign != testedsign) { //charge state changed
                            AppUtils.logDebug(tag, "getNewChargingStaterecord lastsigne != signe", "lastsigne != signe");
                            if (delai > AppUtils.maxChargeStateDelay) {
                                result = testedrecord;
                                AppUtils.logDebug(tag, "getNewChargingStaterecord delai >", "delai >");
                                notfound = true;
                            } else {
                                AppUtils.logDebug(tag, "getNewChargingStaterecord delai <", "delai <");
                                notfound = true;
                            }
                        } else { // level changed
                            if (testedvalue != currentvalue) {
                                // Example: if the current level is 80 and the history holds 80,
                                // 79, 77 going back, a recent 79 is passed over and 77 (3 points
                                // away) becomes the anchor.
                                if (oldlevel > 2) {
                                    result = testedrecord;
                                    notfound = true;
                                    AppUtils.logDebug(tag, "getNewChargingStaterecord diff > 2", "diff > 2");
                                } else {
                                    if (delai > AppUtils.maxBattSpeedDelay) {
                                        result = testedrecord; // testrecord older than the maximum delay, keep it anyway

                                        notfound = true;
                                        AppUtils.logDebug(tag, "getNewChargingStaterecord delai > H.maxbattspeeddelai", "delai > H.maxbattspeeddelai");
                                    }
                                    // keep go back in history.
                                }
                            } else {
                                //nothing changed
                                //keep search in records, until get not compatible level, which mean charge stated changed.
                            }
                        }
                    }
                    i--; // go to previous record
                }
            }
        } else {
            AppUtils.logDebug(tag, "getNewChargingStaterecord empty", "empty");
        }
        return result;
    }

    /**
     * Returns 0, and sets drainRate to 0, when item is null. Otherwise it compares the level
     * change against two spans: anchor to latest (delai1) and latest to now (delai2).
     */
    public float getChargeSpeed(TaggedPair item) {
        float result2 = 0;
        float result3 = 0;

        if (item != null) {

            TaggedPair lastitem = findLastRecord();
            AppUtils.logDebug(tag, "getNewChargingStaterecord item.getData()", item.toJsonString());
            AppUtils.logDebug(tag, "getNewChargingStaterecord lastitem.getData()", lastitem.toJsonString());

            Long time1 = Long.parseLong(item.getTag());
            Long time2 = Long.parseLong(lastitem.getTag());

            AppUtils.logDebug(tag, "getNewChargingStaterecord time", AppUtils.formatTime(time1));

            // The minus sign is removed, so both levels are compared as magnitudes whatever the
            // charge state.
            int level1 = Integer.parseInt(lastitem.getData().replace("-", ""));
            int level2 = Integer.parseInt(item.getData().replace("-", ""));

            float result1 = 0f;
            // Timestamps are in milliseconds, so dividing by 1000 gives seconds.
            float delai1 = (time2 - time1) / 1000f;
            float delai2 = (AppUtils.getCurrentTime() - time2) / 1000f;
            float delai3 = max(delai1, delai2);
            if (abs(level1 - level2) > 1) result1 = (level1 - level2) / delai1;
            else result1 = 1 / Math.max(delai1, delai2);

            result1 = (level1 - level2) / delai1; //charge vitess merzedr a merzedr
            AppUtils.logFloat(tag, "getNewChargingStaterecord speed1", result1);

            result2 = (level1 - level2) / delai2; //charge vitess merzedr a now
            AppUtils.logFloat(tag, "getNewChargingStaterecord speed2", result2);

            // Example: latest 77 and anchor 80 with delai1 = 600 s give result1 = -0.005. If
            // delai2 = 300 s, result2 = -0.01, which is not below 0.006 in magnitude, so result1
            // is kept and atLeast is false. If delai2 = 1200 s, result2 = -0.0025, which is kept
            // and atLeast is true.
            if (abs(result2) < abs(result1 * 1.2f)) {
                atLeast = true;
                result3 = result2;
            } else {
                atLeast = false;
                result3 = result1;
            }
            AppUtils.logBoolean(tag, "getNewChargingStaterecord isnotsure", atLeast);
        }
        drainRate = result3;
        return result3;
    }//pourcent per secondes

    /**
     * Stays 0 when there is no anchor, the speed is 0 or the latest level is at or above 100 in
     * magnitude. A rising magnitude gives a negative value for the charging case, and a falling
     * one gives a positive number of minutes.
     */
    public float estimateMinutes() {

        TaggedPair first = findChargingRecord();
        estimationMinutes = 0;

        if (first != null) {
            int basevalue = Integer.parseInt(first.getData());

            float speed = getChargeSpeed(first);
            if (speed != 0) {

                AppUtils.logFloat(tag, "getBatteryEstimation speed", speed);

                TaggedPair latest = findLastRecord();
                if (latest != null) {

                    int currentlevel = Integer.parseInt(latest.getData());
                    int sign = currentlevel < 0 ? -1 : 1;
                    AppUtils.logInt(tag, "getBatteryEstimation currentlevel", currentlevel);

                    if ((abs(currentlevel) < 100) && (speed != 0)) {
                        // Example for the falling branch: a current level of 50 and a speed of
                        // -0.01 %/s give 50 / -0.01 / 60 = -83.3, stored as 83.3 minutes.
                        if (abs(basevalue) < abs(currentlevel))
                            estimationMinutes = -(currentlevel + 100) / speed / 60;
                        else estimationMinutes = abs(currentlevel / speed / 60);
                    }
                }
            }
        }
        AppUtils.logFloat(tag, "getBatteryTimeEstimation", estimationMinutes);
        return estimationMinutes;
    }

    /**
     * Gives the leading unit of the estimate. A negative value gives the rounded minutes. A
     * positive value gives days with the d suffix, else hours with the h suffix, else plain
     * minutes. Example: 90 minutes gives hour = 1 and minute = 30, so the result is "1" followed
     * by the h string.
     */
    public String getLifeEstimationPart1() {
        String result = "";
        estimateMinutes();
        if (estimationMinutes != 0) {
            if (estimationMinutes < 0)
                result = String.valueOf(round(-estimationMinutes));
            else {
                Long now = AppUtils.getCurrentTime();

                int hour = (int) (estimationMinutes / 60);
                int minute = (int) (estimationMinutes - hour * 60);

                int day = (int) (hour / 24);
                int hourinday = hour - day * 24;

                if (day > 0) result = String.valueOf(day) + AppUtils.getString(R.string.d);
                else if (hourinday > 0) result = String.valueOf(hourinday) + AppUtils.getString(R.string.h);
                else result = String.valueOf(minute);
            }
        }

        AppUtils.logDebug(tag, "getBatteryLifeEstimationPart1", result);
        return result;
    }

    /**
     * Gives the figure that goes with getLifeEstimationPart1: hours within the day when days lead,
     * minutes when hours lead, else the minute label. Example: 1500 minutes gives hour = 25, day =
     * 1 and hourinday = 1, so this returns "1".
     */
    public String getLifeEstimationPart2() {
        String result = "";
        estimateMinutes();
        if (estimationMinutes != 0) {
            if (estimationMinutes < 0) {
                result = AppUtils.getString(R.string.minute);
            } else {
                Long now = AppUtils.getCurrentTime();

                int hour = (int) (estimationMinutes / 60);
                int minute = (int) (estimationMinutes - hour * 60);

                int day = (int) (hour / 24);
                int hourinday = hour - day * 24;

                if (day > 0) result = String.valueOf(hourinday);
                else if (hourinday > 0) result = String.valueOf(minute);
                else result = AppUtils.getString(R.string.minute);
            }
        }

        AppUtils.logDebug(tag, "getBatteryLifeEstimationPart2", result);
        return result;
    }

    /**
     * A negative estimate becomes a "time to full charge" sentence in minutes. A positive one
     * becomes a parenthesised duration, the clock time at which it ends and the hourly rate.
     */
    public String getFullChargeTimeText() {
        String result = "";
        estimateMinutes();
        if (estimationMinutes != 0) {
            if (estimationMinutes < 0) {
                result = AppUtils.getString(R.string.timetofullcharge) + " " +
                        String.valueOf(round(-estimationMinutes)) + " " +
                        AppUtils.getString(R.string.timetofullcharge2);
            } else {
                Long now = AppUtils.getCurrentTime();
                // futu is the moment the estimate runs out, in milliseconds, which decides below
                // whether a bare time or a weekday plus time is shown.
                Long futu = now + (long) (estimationMinutes * 60 * 1000);

                int datenow = AppUtils.getDay(now);
                int dateposs = AppUtils.getDay(futu);

                int hour = (int) (estimationMinutes / 60);
                int minute = (int) (estimationMinutes - hour * 60);

                int day = (int) (hour / 24);
                int hourinday = hour - day * 24;

                // atLeast is always set here, because a nonzero estimate means getChargeSpeed ran
                // with a record during this same estimateMinutes call.
                if (atLeast) result = "(" + AppUtils.getString(R.string.atleast) + " ";
                else result = "(";

                if (day > 0) result = result + String.valueOf(day) + AppUtils.getString(R.string.day) + " ";
                if (hourinday > 0)
                    result = result + String.valueOf(hourinday) + AppUtils.getString(R.string.h) + " ";
                if (minute > 0)
                    result = result + String.valueOf(minute) + AppUtils.getString(R.string.minute) + " ";

                if (datenow == dateposs)
                    result = result + ": " + AppUtils.formatTime(futu) + " ";
                else result = result + ": " + AppUtils.formatDate(futu, "EEE H:mm") + " ";

                int m1;
                m1 = AppUtils.getBatteryCapacity();
                // drainRate is in percent per second, so multiplying by 3600 gives percent per
                // hour.
                float watt = drainRate * 3600;
                result = result + AppUtils.formatDecimal(Math.abs(watt), 1) + AppUtils.getString(R.string.pourcenth) + " ";
                AppUtils.logFloat(tag, "getBatteryEstimation conso", m1 * watt / 100);
                result = result + "" + ")";
            }
        }
        AppUtils.logDebug(tag, "getBatteryLifeEstimationPart1", result);
        return result;
    }

    /**
     * Returns the newest entry whose tag parses as a timestamp, or null if none does.
     */
    private TaggedPair findLastRecord() {
        Boolean notfound = false;
        TaggedPair result = null;
        int i = getEntries().size() - 1;
        while ((i >= 0) && !notfound) {
            if (isValidRecord(getEntry(i))) {
                result = getEntry(i);
                notfound = true;
            }
            i--;
        }
        return result;
    }

    /**
     * A record is valid only if its tag parses as a long. A parse failure is logged and gives
     * false instead of being thrown.
     */
    private Boolean isValidRecord(TaggedPair record) {
        try {
            Long lastrecordtime = Long.valueOf(Long.parseLong(record.getTag()));
            return true;
        } catch (Exception e) {
            AppUtils.logDebug(tag, "Exception", e.toString());
        }
        return false;
    }
}
