/*
 * Describes one settings row and reads or writes its preference under key through AppUtils. The
 * constructors fill different subsets of fields, so which getters return useful data depends on
 * how the row was built: numeric rows carry min, max, steps and a fallback in defaultRes, spinner
 * rows carry a ';'-separated hint, and others carry flag or extra. Numeric values are read through
 * getValue and written back clamped to min..max by the step methods, or scaled from a 0–100
 * percent by setProgress. Spinner rows map between a stored string and a position in the hint.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

public class ConfItemLine {
    Context context;
    String type;
    /**
     * String resource id that getLabel passes to context.getString.
     */
    int labelRes;
    /**
     * Fallback string for findOptionIndex and, parsed as an integer, the fallback for
     * getDefaultValue.
     */
    String options;
    Boolean enabled;
    String key;
    /**
     * Used as a plain int fallback in getValue, not looked up as a resource.
     */
    int defaultRes;
    /**
     * Bounds for the step methods' clamping and the 0 and 100 ends of getPercent and setProgress.
     */
    int min;
    int max;
    /**
     * Amounts the small and large step methods add or subtract; only the ten-argument constructor
     * sets them, so with other constructors they stay 0 and a step rewrites the same value.
     */
    int smallStep;
    int largeStep;
    Boolean loop;
    Boolean flag;
    String extra;
    /**
     * The ';'-separated spinner choices read by selectSpinnerItem and findOptionIndex.
     */
    String hint;
    String tag = "ConfItemLine";
    int index;
    int sequence;

    public ConfItemLine(Context context, String key, String type, int labelRes, Boolean enabled, String options) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        this.enabled = enabled;
        this.options = options;
        this.key = key;
    }

    public ConfItemLine(Context context, String key, String type, int labelRes, Boolean enabled, String options, String hint) {
        this.type = type;

        // Both branches store the same fields, so hint is kept whatever the type.
        if (type.equals("spinner")) {
            this.context = context;
            this.labelRes = labelRes;
            this.enabled = enabled;
            this.options = options;
            this.hint = hint;
            this.key = key;
        } else {
            this.context = context;
            this.labelRes = labelRes;
            this.enabled = enabled;
            this.options = options;
            this.hint = hint;
            this.key = key;
        }
    }


    public ConfItemLine(Context context, String key, String type, int labelRes, String extra) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        this.extra = extra;
        this.key = key;
    }

    public ConfItemLine(Context context, String key, String type, int labelRes, Boolean loop, int defaultRes, int min, int max) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        // Rows built with bounds start with enabled set to false.
        this.enabled = false;
        this.options = options;
        this.key = key;
        this.defaultRes = defaultRes;
        this.min = min;
        this.max = max;
        this.loop = loop;
    }

    public ConfItemLine(Context context, String key, String type, int labelRes, Boolean loop, int defaultRes, int min, int max, int smallStep, int largeStep) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        this.enabled = false;
        this.options = options;
        this.key = key;
        this.defaultRes = defaultRes;
        this.min = min;
        this.max = max;
        this.smallStep = smallStep;
        this.largeStep = largeStep;
        this.loop = loop;
    }

    public ConfItemLine(Context context, String key, String type, int labelRes, Boolean enabled) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        this.enabled = enabled;
        this.key = key;
    }

    public ConfItemLine(Context context, String key, String type, int labelRes, int sequence, int index, Boolean enabled, String options) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        this.enabled = enabled;
        this.options = options;
        this.key = key;
        this.sequence = sequence;
        this.index = index;
    }

    /**
     * No label resource is given here, so labelRes stays 0.
     */
    public ConfItemLine(Context context, String key, String type, Boolean enabled, Boolean flag) {
        this.type = type;
        this.context = context;
        this.enabled = enabled;
        this.key = key;
        this.labelRes = 0;
        this.flag = flag;
    }

    public ConfItemLine(Context context, String key, String type, int labelRes, Boolean enabled, Boolean flag) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        this.enabled = enabled;
        this.flag = flag;
        this.key = key;
    }

    public ConfItemLine(Context context, String key, String type, int labelRes, Boolean enabled, Boolean flag, String extra) {
        this.type = type;
        this.context = context;
        this.labelRes = labelRes;
        this.enabled = enabled;
        this.flag = flag;
        this.key = key;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public String getExtra() {
        return extra;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getType() {
        return type;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public String getOptions() {
        return options;
    }

    public String getHint() {
        return hint;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getSequence() {
        return sequence;
    }

    public int getIndex() {
        return index;
    }

    public int getValue(Context context) {
        // A missing preference yields defaultRes.
        return AppUtils.getIntPref(context, key, defaultRes);
    }

    public String getLabel(Context context) {
        String label;
        label = context.getString(labelRes);

        // Only the two stepped types show their value: label "Level" with stored value 7 becomes
        // "Level : 7".
        if (type.equals("moinsplus2") | type.equals("moinsplus1")) {
            label += " : " + String.valueOf(getValue(context));
        }

        return label;
    }

    /**
     * Returned as float so the division in getPercent is not integer division.
     */
    private float getRange() {

        return max - min;
    }

    public int getPercent(Context context) {

        // Example: min 10, max 210, stored 60 gives 50 / 200 * 100 = 25. The cast truncates, so
        // 24.9 becomes 24.
        return (int) ((getValue(context) - min) / getRange() * 100.0F);
    }

    public void setProgress(Context context, int value, Boolean withSave) {

        // Maps a 0–100 value into min..max: min 10, range 200 at 25 gives 60. The cast truncates
        // toward zero.
        int intValue = min + (int) (getRange() * value / 100);

        AppUtils.logValue(context, tag, "setProgress " + key, intValue);

        if (withSave) {
            AppUtils.saveIntPref(context, key, intValue);
        } else {
            AppUtils.setIntPref(context, key, intValue);
        }
    }

    public void selectSpinnerItem(Context context, int position) {
        AppUtils.logDebug(context, tag, "spinnerSelected", key);
        // the hint holds the spinner's choices, separated by ';'
        String[] tab = getHint().split(";");
        // position must be a valid index into the split hint, or the array access throws.
        AppUtils.logDebug(context, tag, "tab[position]", tab[position]);

        String currentval = AppUtils.getStringPref(context, key, "");
        AppUtils.logDebug(context, tag, "currentval", currentval);

        // Writes only when the chosen string differs from the stored one.
        if (!currentval.equals(tab[position])) {
            AppUtils.setStringPref(context, key, tab[position]);
        }
    }


    public int findOptionIndex(Context context) {
        int pos = 0;

        String[] tab = getHint().split(";");
        // If nothing is stored, options serves as the current choice.
        String optionvalue = AppUtils.getStringPref(context, key, options);

        // The loop does not stop at a match, so with duplicate choices the last one wins. With no
        // match the result stays 0, the same as for the first entry.
        for (int i = 0; i < tab.length; i++) {
            if (tab[i].equals(optionvalue)) {
                pos = i;
            }
        }

        return pos;
    }

    public int getDefaultValue(Context context) {
        // options must hold an integer string; parseInt runs before the lookup, so a non-numeric
        // options throws even when a value is stored.
        return AppUtils.getIntPref(context, key, Integer.parseInt(options));
    }

    public Boolean isLoop() {
        // null for rows built by constructors that never set loop.
        return loop;
    }

    public void increaseValue(Context context) {
        // Clamps at max with no wraparound, and loop is not read. Stored 95, step 10 and max 100
        // writes 100.
        int value = getValue(context) + smallStep;

        if (value > max) {
            value = max;
            AppUtils.setIntPref(context, key, value);
        } else {
            AppUtils.setIntPref(context, key, value);
        }
    }

    public void increaseLargeValue(Context context) {

        // Same clamping as increaseValue, using largeStep.
        int value = getValue(context) + largeStep;

        if (value > max) {
            value = max;
            AppUtils.setIntPref(context, key, value);
        } else {
            AppUtils.setIntPref(context, key, value);
        }
    }

    public void decreaseValue(Context context) {
        // Clamps at min: stored 3, step 5 and min 0 writes 0.
        int value = getValue(context) - smallStep;

        if (value < min) {
            value = min;
            AppUtils.setIntPref(context, key, value);
        } else {
            AppUtils.setIntPref(context, key, value);
        }
    }

    public void decreaseLargeValue(Context context) {
        // Same clamping as decreaseValue, using largeStep.
        int value = getValue(context) - largeStep;

        if (value < min) {
            value = min;
            AppUtils.setIntPref(context, key, value);
        } else {
            AppUtils.setIntPref(context, key, value);
        }
    }
}
