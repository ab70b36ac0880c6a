/*
 * Writes a chosen hour, minute and second back into the TimerItem in milliseconds and restarts the
 * timer through MyApp. It then closes the overlay, skipping the update when hourOfDay is -1.
 */
package com.ralnerel.swb.link.Overlay;

import android.datetimepicker.time.RadialPickerLayout2;
import android.datetimepicker.time.aq;

import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.smartwearapp.MyApp;

class TimerPickerListener implements aq {
    final OverlayActivityView owner;
    final TimerItem timerItem;

    TimerPickerListener(OverlayActivityView owner, TimerItem timeritem) {
        this.owner = owner;
        this.timerItem = timeritem;
    }

        @Override
        public void a(RadialPickerLayout2 view, int hourOfDay, int minute, int second) {
            if (hourOfDay != -1) {
                // For example, 1 h 2 min 5 s gives 3725 s and 3 725 000 ms, the same value that
                // showTimer split into these fields.
                int time = (hourOfDay * 60 + minute) * 60 + second;
                timerItem.setInitValue(Long.valueOf(time * 1000));
                MyApp.restartTimer(timerItem);
            }
            owner.close();
        }
    }
