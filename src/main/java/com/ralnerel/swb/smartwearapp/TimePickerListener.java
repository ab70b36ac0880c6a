/*
 * Turns a picked duration into a timer's start value and stores the timer as an ItemIcon. It then
 * opens the icon picker with EditIconActivity as parent and finishes the activity.
 */
package com.ralnerel.swb.smartwearapp;

import android.datetimepicker.time.RadialPickerLayout;

import com.ralnerel.swb.link.items.ItemIcon;

class TimePickerListener implements android.datetimepicker.time.af {
    final EditIconActivity activity;

    TimePickerListener(EditIconActivity p1) {
        this.activity = p1;
    }

    @Override
    public void a(RadialPickerLayout radialPickerLayout, int hour, int minutes, int seconds) {
        // The value is in milliseconds and is computed in int arithmetic before widening. For
        // example, 1 h 2 min 3 s gives (62*60+3)*1000 = 3723000.
        long sum = ((hour * 60 + minutes) * 60 + seconds) * 1000;
        activity.timerItem.setInitValue(Long.valueOf(sum));
        ItemIcon itemIcon = new ItemIcon(activity.iconRef, activity.timerItem);
        AppUtils.storeEditedItem(activity.baseContext, itemIcon);
        AppUtils.startActivityWithExtra(activity.baseContext,
                SelectIconActivity.class, "parent", "EditIconActivity");
        activity.finish();
    }
}
