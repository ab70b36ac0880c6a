/*
 * Announces the phone to the watch. It waits up to five seconds for the connected nodes and sends
 * each one a "/start" message with no payload. A NodeConnectCallback on each send records the
 * replying node as the wearable client. With no connected nodes, nothing is sent.
 */
package com.ralnerel.swb.link.Receivers;

import android.os.AsyncTask;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

final class StartMessageTask extends AsyncTask<Void , Integer, Void> {
    protected Void doInBackground(Void... signature)
    {

        // The callbacks receive this task, although NodeConnectCallback never reads it.
        final StartMessageTask task = this;
        AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "sendStartMessage", "sendStartMessage");
        final com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult nodes = (com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult) com.google.android.gms.wearable.Wearable.NodeApi.getConnectedNodes(SendMessageService.googleApiClient).await(5, java.util.concurrent.TimeUnit.SECONDS);
       for (com.google.android.gms.wearable.Node node : (List<com.google.android.gms.wearable.Node>) nodes.getNodes())
        {
            AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "Node: ", node.getId());
            final com.google.android.gms.common.api.PendingResult r = com.google.android.gms.wearable.Wearable.MessageApi.sendMessage(SendMessageService.googleApiClient, node.getId(),"/start",null);
            r.setResultCallback(new NodeConnectCallback(task, node));
        }

        return null;
    }


}
