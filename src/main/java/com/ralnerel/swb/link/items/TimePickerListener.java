/*
 * Stores the hours, minutes and seconds it receives as the owner's start value in milliseconds,
 * then posts "itemiconupdated" to the parent id.
 */
package com.ralnerel.swb.link.items;

import android.datetimepicker.time.RadialPickerLayout;
import android.datetimepicker.time.af;

import com.ralnerel.swb.smartwearapp.AppUtils;

class TimePickerListener implements af {
    TimerItem owner;
    String ref;

    TimePickerListener(TimerItem owner, String ref) {
        this.owner = owner;
        this.ref = ref;
    }

    @Override
    public void a(RadialPickerLayout view, int hours, int minutes, int seconds) {
        AppUtils.logNumber(owner.logTag, "setTimeInitPicker minute", minutes);
        // Example: 1 h 30 min 15 s gives (3600 + 1800 + 15) * 1000 = 5,415,000 ms.
        owner.setInitValue((hours * 60 * 60 + minutes * 60 + seconds) * 1000L);
        AppUtils.postMessage(ref, "itemiconupdated");
    }
}
