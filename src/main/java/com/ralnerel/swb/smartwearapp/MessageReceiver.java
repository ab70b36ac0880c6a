/*
 * Broadcast receiver tied to a DataLayerListenerService: it logs each incoming "Message" extra
 * and, for "Send", hands the "Data" extra to the service's sendPreferenceUpdate.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class MessageReceiver extends BroadcastReceiver {
    final DataLayerListenerService service;

    MessageReceiver(DataLayerListenerService dataLayerListenerService) {
        this.service = dataLayerListenerService;
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        // The intent must carry extras holding a non-null "Message" string; otherwise getString or
        // equals throws NullPointerException.
        String message = bundle.getString("Message");
        AppUtils.log(context,service.tag,"BroadcastReceiver",message);
        // Any other message is only logged.
        if (message.equals("Send")) {
            String sHistory = bundle.getString("Data");
            service.sendPreferenceUpdate(sHistory);

        }

    }
}
