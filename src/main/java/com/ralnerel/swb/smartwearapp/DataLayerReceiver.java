package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the "Message" extra of a local broadcast to the service, which sends it to the peer as a
 * preference update. The service keeps it as dataReceiver; no code registers it.
 */
class DataLayerReceiver extends BroadcastReceiver {
    final DataLayerListenerService service;

    DataLayerReceiver(DataLayerListenerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("Message");
        if (message != null) {
            service.sendPreferenceUpdate(message);
        }
    }
}
