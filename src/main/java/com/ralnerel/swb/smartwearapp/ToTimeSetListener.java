/*
 * Callback for a chosen end time: it writes the hour and minute after the localized "to" text into
 * the label and stores the encoded time as a string under keyPrefix + "to", in the same way
 * FromTimeSetListener handles the start time.
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.widget.TextView;

class ToTimeSetListener implements mirko.android.datetimepicker.a.t {
    final TextView label;
    final OptionsListAdapter outer;
    final String keyPrefix;

    ToTimeSetListener(OptionsListAdapter contactsStore, TextView label, String keyPrefix) {
        this.outer = contactsStore;
        this.label = label;
        this.keyPrefix = keyPrefix;
    }

    @Override
    public void a(mirko.android.datetimepicker.a.c view, int h, int m) {

        // "timeas24" defaults to true. In 12-hour mode the label uses the 12-hour form; the stored value is the same.
        if (! AppUtils.getBoolean(outer.context, "timeas24", true)) {
            // amPmSuffix and to12Hour come from OptionsListAdapter, so this 12-hour label uses the
            // same helpers as the start-time label.
            String value = OptionsListAdapter.amPmSuffix(h);
            label.setText(outer.context.getString(R.string.to)+OptionsListAdapter.to12Hour(h) + ":" + OptionsListAdapter.twoDigits(m) + value);
            AppUtils.setString(outer.context, keyPrefix + "to", String.valueOf(AppUtils.encodeTime(h, m)));
        } else {
            // Example: h=9, m=5 shows the to-text followed by twoDigits(9) + ":" + twoDigits(5).
            label.setText(outer.context.getString(R.string.to)+OptionsListAdapter.twoDigits(h) + ":" + OptionsListAdapter.twoDigits(m));

            int value = AppUtils.encodeTime(h, m);
            // The int from encodeTime is stored as a decimal string through setString, not with an
            // int setter.
            AppUtils.setString(outer.context, keyPrefix + "to", String.valueOf(value));
        }
    }

}
