/*
 * Schedules one-shot wake-up alarms for timer items and handles the broadcasts they fire.
 * scheduleItemAlarm puts an action name and the serialized item into the intent extras. When the
 * alarm goes off, onReceive reads that action, rebuilds the item with TimerItem's string
 * constructor and calls sendFlashMessage. A "BatteryObserver" action is routed to MyApp instead.
 * cancelItemAlarm must be given an item with the same ref id to reach its alarm.
 */
package com.ralnerel.swb.link.Receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.AppUtils;

public class AlarmReceiver extends BroadcastReceiver {

    private final int requestCode =1;
    String tag = "AlarmManagerBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.e(tag, "onReceive", "onReceive");
        Bundle bundle = intent.getExtras();
        StringBuilder msgStr = new StringBuilder();

        // Intents without extras, or whose action is missing or matches neither case, are ignored.
        if (bundle != null) {

            String action=bundle.getString ("action");

            if (action != null){
                AppUtils.e(tag, "action", action);
                switch(action){
                    case "BatteryObserver":
                        MyApp.updateBatteryObserver();

                        break;
                    // This string must match the one scheduleItemAlarm writes exactly, or fired
                    // item alarms fall through the switch unhandled.
                    case "itemttimeralarm":

                        String itemTimeString = bundle.getString("itemtime");
                        TimerItem itemTime = new TimerItem (itemTimeString);
                        itemTime.sendFlashMessage();
                        break;
                }
            }

        }
    }

    public void scheduleItemAlarm(Context context, TimerItem itemTime, long delay) {

        AppUtils.a(tag, "setOnetimeTimer delay", delay);
        AppUtils.a(tag, "setOnetimeTimer itemTime.getIntRef()", itemTime.getRefId());
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmReceiver.class);
        i.putExtra ("action","itemttimeralarm");
        i.putExtra("itemtime", itemTime.serialize());
        // The item's ref id is the request code, so each item gets its own PendingIntent.
        // Scheduling the same item again updates the existing PendingIntent with the new
        // extras. set() then replaces that alarm.
        PendingIntent itemPendingIntent = PendingIntent.getBroadcast(context, itemTime.getRefId(), i, PendingIntent.FLAG_UPDATE_CURRENT);
        // The trigger time is AppUtils.at() plus delay, which AlarmManager reads as wall-clock
        // milliseconds; RTC_WAKEUP wakes the device if it is asleep.
        alarmManager.set(AlarmManager.RTC_WAKEUP, AppUtils.at() + delay, itemPendingIntent);

    }


    public void cancelItemAlarm(Context context, TimerItem itemTime) {

        AppUtils.e(tag, "setOnetimeTimer cancelItemTimeAlarm", "cancelItemTimeAlarm");
        Intent intent = new Intent(context, AlarmReceiver.class);
        // PendingIntent matching ignores extras, so this bare intent with the same component and
        // ref id finds the one scheduleItemAlarm made, and cancel removes only that item's alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, itemTime.getRefId(), intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(sender);
    }

}
