/*
 * Receives the time chosen in the start picker, rewrites the from label, stores the start through
 * the adapter's prefs with setBehaviorExtra, then saves the item. Both branches store the same
 * value; only the label format depends on the "timeas24" preference, which defaults to true.
 */
package com.ralnerel.swb.link.Adapters;

import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

import mirko.android.datetimepicker.time.OnTimeSetListener;
import mirko.android.datetimepicker.time.TimePickerLayout;

/**
 * Applies a start time picked for a fromto line: it updates the from label and
 * saves the value.
 */
class FromTimeSetListener implements OnTimeSetListener {

    final OptionsListAdapter outer;
    final TextView from;
    final String prefTag;

    @Override
    public void onTimeSet(TimePickerLayout picker, int hourOfDay, int minute) {

        // in 12-hour mode the time is displayed with an am/pm suffix
        if (!AppUtils.getPrefBoolean(outer.context, "timeas24", true)) {
            // Example: 13:05 in 12-hour mode shows "1:05 PM" after the from text, and 0:30 shows
            // "12:30 AM".
            String suffix = OptionsListAdapter.amPmSuffix(hourOfDay);
            from.setText((new StringBuilder()).append(outer.context.getString(R.string.from)).append(OptionsListAdapter.to12Hour(hourOfDay)).append(":").append(OptionsListAdapter.twoDigits(minute)).append(suffix));
            int debut_min = AppUtils.toMinutes(hourOfDay, minute);
            // The start goes into the extra slot under prefTag; saveAndRefresh then writes the
            // whole item, so the change persists.
            outer.prefs.setBehaviorExtra(prefTag, String.valueOf(debut_min));
            outer.saveAndRefresh();
        } else {
            // In 24-hour mode the hour is zero-padded as well, so 9:05 shows as "09:05".
            from.setText((new StringBuilder()).append(outer.context.getString(R.string.from)).append(OptionsListAdapter.twoDigits(hourOfDay)).append(":").append(OptionsListAdapter.twoDigits(minute)));
            int debut_min = AppUtils.toMinutes(hourOfDay, minute);
            outer.prefs.setBehaviorExtra(prefTag, String.valueOf(debut_min));
            outer.saveAndRefresh();
        }
    }

    FromTimeSetListener(OptionsListAdapter adapter, TextView textview, String string) {
        outer = adapter;
        from = textview;
        prefTag = string;
    }
}
