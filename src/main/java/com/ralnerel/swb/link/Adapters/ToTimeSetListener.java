/*
 * Receives the time chosen in the end picker, rewrites the to label, stores the end through the
 * adapter's prefs with setBehaviorArg, then saves the item. Both branches store the same value;
 * only the label format depends on the "timeas24" preference, which defaults to true.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import mirko.android.datetimepicker.time.OnTimeSetListener;
import mirko.android.datetimepicker.time.TimePickerLayout;

/**
 * Applies an end time picked for a fromto line: it updates the to label and
 * saves the value.
 */
class ToTimeSetListener implements OnTimeSetListener {
    final OptionsListAdapter outer;
    final TextView to;
    final String prefTag;

    @Override
    public void onTimeSet(TimePickerLayout picker, int hourOfDay, int minute) {

        // in 12-hour mode the time is displayed with an am/pm suffix
        if (!AppUtils.getPrefBoolean(outer.context, "timeas24", true)) {
            // Example: 12:00 in 12-hour mode shows "12:00 PM" after the to text, and 23:45 shows
            // "11:45 PM".
            String suffix = OptionsListAdapter.amPmSuffix(hourOfDay);
            to.setText((new StringBuilder()).append(outer.context.getString(R.string.to)).append(OptionsListAdapter.to12Hour(hourOfDay)).append(":").append(OptionsListAdapter.twoDigits(minute)).append(suffix));
            int debut_min = AppUtils.toMinutes(hourOfDay, minute);
            // The end goes into the arg slot under prefTag; saveAndRefresh then writes the whole
            // item, so the change persists.
            outer.prefs.setBehaviorArg(prefTag, String.valueOf(debut_min));
            outer.saveAndRefresh();
        } else {
            // In 24-hour mode the hour is zero-padded as well, so 7:30 shows as "07:30".
            to.setText((new StringBuilder()).append(outer.context.getString(R.string.to)).append(OptionsListAdapter.twoDigits(hourOfDay)).append(":").append(OptionsListAdapter.twoDigits(minute)));
            int debut_min = AppUtils.toMinutes(hourOfDay, minute);
            outer.prefs.setBehaviorArg(prefTag, String.valueOf(debut_min));
            outer.saveAndRefresh();
        }

    }

    ToTimeSetListener(OptionsListAdapter adapter, TextView textview, String string) {
        outer = adapter;
        to = textview;
        prefTag = string;
    }
}
