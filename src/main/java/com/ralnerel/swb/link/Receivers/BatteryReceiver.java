package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;

/**
 * Battery broadcasts (ACTION_BATTERY_CHANGED, registered by ScreenOnOffService). On the watch
 * each change adds a reading to the battery estimator; on the phone the estimator holds the
 * watch's readings, so nothing is added there.
 */
class BatteryReceiver extends BroadcastReceiver {

    BatteryReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppUtils.isWatch()) {
            MyApp.updateBatteryObserver();
        }
    }
}
