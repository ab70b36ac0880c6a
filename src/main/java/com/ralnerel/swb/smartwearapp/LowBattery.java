/*
 * Broadcast receiver that writes an error log line when the intent's action matches
 * ACTION_BATTERY_LOW, ignoring case.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class LowBattery extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        
        // Calling equalsIgnoreCase on the constant means a null action just fails the test.
        if (Intent.ACTION_BATTERY_LOW.equalsIgnoreCase(action)) {
            Log.e("BroadCastNotifier", "GOT LOW BATTERY WARNING");
        }
	}

}
