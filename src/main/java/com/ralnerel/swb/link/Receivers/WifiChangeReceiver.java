/*
 * Turns Wi-Fi broadcasts into "WifiOn" and "WifiOff" signals, passed to AppUtils.v with
 * "HarmonyService". Supplicant state changes are forwarded on every broadcast. Network state
 * changes are compared with a stored isWifiConnected flag, so only real transitions are forwarded
 * and the flag is updated.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.telephony.SmsManager;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.WearMessageHandler;

public class WifiChangeReceiver extends BroadcastReceiver {

    final SmsManager smsManager = SmsManager.getDefault();
    private WearMessageHandler wifiSettings = null;
    private String tag = "WifiChangeReceiver";

    public WifiChangeReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.e(tag, "WifiChangeReceiver", "WifiChangeReceiver");
        if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            SupplicantState state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            if (SupplicantState.isValidState(state)
                    && state == SupplicantState.COMPLETED) {

                AppUtils.e(tag, "WifiChangeReceiver", "SupplicantState");

            }

            AppUtils.e(tag, "WifiChangeReceiver", "SupplicantState2");

            // Only COMPLETED counts as on; every other state, such as SCANNING or ASSOCIATING
            // during a normal connect, sends "WifiOff".
            if (SupplicantState.isValidState(state) && state == SupplicantState.COMPLETED) {
                AppUtils.e(tag, "WifiChangeReceiver", "WifiOn");
                AppUtils.v("HarmonyService", "WifiOn");
            } else {
                AppUtils.e(tag, "WifiChangeReceiver", "WifiOff");
                AppUtils.v("HarmonyService", "WifiOff");
            }

        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // With no stored value the flag reads false, so the first connected broadcast counts
            // as a transition and a first disconnected one does not.
            Boolean currentState = AppUtils.c("isWifiConnected", false);
            if (info.isConnected()) {
                // Repeated connected broadcasts while the flag is already true do nothing, so
                // duplicates do not re-send "WifiOn".
                if (!currentState) {
                    AppUtils.e(tag, "WifiChangeReceiver", "isConnected");
                    AppUtils.e(tag, "connectionstate", "isConnected");
                    AppUtils.b("isWifiConnected",  true);
                    AppUtils.v("HarmonyService", "WifiOn");

                }
            } else {
                if (currentState) {
                    AppUtils.e(tag, "WifiChangeReceiver", "isnotConnected");
                    AppUtils.e(tag, "connectionstate", "isnotConnected");
                    AppUtils.b("isWifiConnected",  false);
                    AppUtils.v("HarmonyService", "WifiOff");

                    // AppUtils.G runs only on a connected-to-disconnected transition.
                    AppUtils.G();

                }
            }

        }

    }
}
