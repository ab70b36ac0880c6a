/*
 * On a "select" broadcast, takes the group at the given position in the activity's groups list and
 * wraps its ref in a ShortcutItem of type "smartgroup". It saves this as the icon at the
 * activity's iconRef and closes the activity. Other messages are only logged.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.ShortcutItem;

class SmartGroupSelectReceiver extends BroadcastReceiver {
    final SelectSmartGroupActivity activity;

    SmartGroupSelectReceiver(SelectSmartGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String message = intent.getStringExtra("Message");
        Log.d("BroadcastReceiver " + "ClockSetupActivity", "Got message: " + message);
        if (message.equals("select")) {
            // A missing or non-numeric position throws NumberFormatException, and an out-of-range
            // one throws when groups is read.
            int pos = Integer.parseInt(extras.getString("position"));


            String ref = ((PageSet) activity.groups.get(pos)).getRef();
            ShortcutItem shortcutItem = new ShortcutItem(ref, "smartgroup");
            ItemIcon iconItem = new ItemIcon(SelectSmartGroupActivity.iconRef, shortcutItem);
            AppUtils.saveItemIcon(context, iconItem);
            activity.finish();

        }
    }
}
