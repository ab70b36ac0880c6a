/*
 * Takes a picked time, turns it into minutes and saves it as one of two stay-on timeouts, chosen
 * by the owning ItemAction's tag name. It then syncs that preference, refreshes preferences and
 * sends the matching action command.
 */
package com.ralnerel.swb.link.items;

import android.datetimepicker.time.RadialPickerLayout;
import android.datetimepicker.time.af;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

public class StayOnTimeListener implements af {
    final ItemAction itemAction;
    
     StayOnTimeListener(ItemAction itemAction) {
         this.itemAction = itemAction;
     }

    @Override
    public void a(RadialPickerLayout picker, int state, int hours, int minutes) {
            // -1 means no time was picked
            if (state == -1) {
                return;
            }
            // Hours and minutes become total minutes, so 1 hour 30 gives 90.
            int newTimeout = hours*60 + minutes;
            switch (this.itemAction.getTagName()) {
            // Only this tag also refreshes the notification info; tags other than these two cases
            // are ignored.
            case "quick_stayon":
            	AppUtils.setIntPref("stayontimeout", newTimeout);
                AppUtils.syncPref(MyApp.appContext,"Int","stayontimeout", ""+newTimeout);
                AppUtils.refreshPrefs();
                MyApp.updateNotifInfo();
            	AppUtils.sendCommand("Action", "quick_stayon");
                break;
            case "quick_stayonm":
                AppUtils.setIntPref("stayontimeoutm", newTimeout);
                AppUtils.syncPref(MyApp.appContext,"Int","stayontimeoutm", ""+newTimeout);
                AppUtils.refreshPrefs();
            	AppUtils.sendCommand("Action", "quick_stayonm");
            	break;
            }
         }
}
