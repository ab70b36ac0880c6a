/*
 * Reacts to phone call state changes. It first resets the outgoing and incoming call-in-progress
 * flags when their stored times are more than 20000 old. Then, if both enableswapp and
 * CallNotificationEnable are on (each defaults to true), it logs the state and has AppUtils update
 * the call state. The flag reset runs on every callback, even when notifications are disabled.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;

import com.ralnerel.swb.smartwearapp.AppUtils;

class CallStateListener extends PhoneStateListener {

    final CallReceiver callReceiver;
    final Context context;

    CallStateListener(final CallReceiver callReceiver, final Context context) {
        this.callReceiver = callReceiver;
        this.context = context;
    }

    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean enabled = AppUtils.getSetting(context, "LocalCallNotificationEnable");
        AppUtils.logEvent(context, callReceiver.tag, "CallReceiver", AppUtils.getSetting(context, "CallNotificationEnable"));
        Long lastCallCheck = Long.valueOf(AppUtils.elapsedSince(AppUtils.getString(context, "OutCallInProgressTime", "0")));

        if (lastCallCheck.longValue() > 20000) {
            AppUtils.putBoolean(context, "OutCallInProgress", false);
        }
        // The incoming flag is checked against its own stored time, reusing lastCallCheck, so
        // either flag can be reset without the other.
        lastCallCheck = Long.valueOf(AppUtils.elapsedSince(AppUtils.getString(context, "CallInProgressTime", "0")));

        if (lastCallCheck.longValue() > 20000) {
            AppUtils.putBoolean(context, "CallInProgress", false);
        }
        // & evaluates both preference reads, and both must be true to enter the switch.
        if (AppUtils.getBoolean(context, "enableswapp", true) & AppUtils.getBoolean(context, "CallNotificationEnable", true)) {
            // the known states fall through, so each one ends with the off-hook handling
            switch (state) {
                // The PhoneStateListener values are 0 idle, 1 ringing and 2 off-hook. A ringing
                // event logs the ringing, idle and off-hook messages and calls updateCallState
                // once. Any other value does nothing.
                case 1:
                    AppUtils.logEvent(context, callReceiver.tag, "CallInProgress", "CALL_STATE_RINGING");

                case 0:
                    AppUtils.logEvent(context, callReceiver.tag, "CallInProgress", "CALL_STATE_IDLE");

                case 2:
                    AppUtils.updateCallState(context);
                    AppUtils.logEvent(context, callReceiver.tag, "CallInProgress", "CALL_STATE_OFFHOOK");
                    break;
            }
        }
    }
}
