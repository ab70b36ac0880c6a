/*
 * Routes broadcasts for HarmonyService by their "Message" extra. WifiOff and WifiOn go to
 * manageWifi, and runcommand and startactivity pass their extras to HarmonyService's static
 * methods. login closes the current connection and then calls connectHarmony(false). Any other
 * message is only logged.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.smartwearapp.AppUtils;

class HarmonyCommandReceiver extends BroadcastReceiver {

    final HarmonyService service;

    HarmonyCommandReceiver(final HarmonyService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Senders must set the Message extra, because the equals calls below are made on it.
        final String message = intent.getStringExtra("Message");
        AppUtils.logEvent(context, HarmonyService.tag, "message", message);

        if (message.equals("WifiOff")) {
            service.manageWifi(false);
        } else if (message.equals("WifiOn")) {
            service.manageWifi(true);
        } else if (message.equals("runcommand")) {

            HarmonyService.sendCommand(intent.getStringExtra("command"), intent.getStringExtra("device"));
        } else if (message.equals("startactivity")) {
            HarmonyService.startActivity(intent.getStringExtra("ref"));
        } else if (message.equals("login")) {
            service.connectionClosed();
            HarmonyService.connectHarmony(false);
        }
    }
}
