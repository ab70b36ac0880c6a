package com.ralnerel.swb.link.Receivers;

import android.os.AsyncTask;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

/**
 * Sends "/start" with no payload to every connected node, in the background.
 */
final class StartMessageTask extends AsyncTask<Void , Integer, Void> {
    protected Void doInBackground(Void... signature)
    {

        final StartMessageTask task = this;
        AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "sendStartMessage", "sendStartMessage");
        final com.google.android.gms.wearable.u nodes = (com.google.android.gms.wearable.u) com.google.android.gms.wearable.y.d.a(SendMessageService.googleApiClient).a();
       for (com.google.android.gms.wearable.s node : (List<com.google.android.gms.wearable.s>) nodes.b())
        {
            AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "Node: ", node.a());
            final com.google.android.gms.common.api.t r = com.google.android.gms.wearable.y.c.a(SendMessageService.googleApiClient, node.a(),"/start",null);
            // Each node gets its own callback, so the last node to reply becomes wearableClient.
            r.a(new NodeConnectCallback(task, node));
        }

        return null;
    }


}
