/*
 * Sends a message to the watch unless it equals the stored lastsentmessage. The path is the
 * message, "$" and a counter that wraps from 99 back to 0, so successive tags differ. With no
 * remembered node, it waits up to five seconds for the connected nodes and sends to each one, and
 * SendMessageCallback records the replying node. With a remembered node, it starts a thread
 * running SendMessageRetryRunnable.
 */
package com.ralnerel.swb.link.Receivers;

import android.os.AsyncTask;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.util.List;

final class SendMessageTask extends AsyncTask<Void , Integer, Void> {
    final String message;

    SendMessageTask(String message) {
        this.message = message;
    }

    protected Void doInBackground(Void... signature)
    {
        if (!AppUtils.getStoredValue("lastsentmessage").equals(message)) {
            // Example: message "ping" with counter 99 gives "ping$99", and the counter then wraps
            // to 0.
            SendMessageService.sharedTag = message + "$" + String.valueOf(SendMessageService.counter);
            SendMessageService.counter++;
            if (SendMessageService.counter > 99) {
                SendMessageService.counter = 0;
            }
            AppUtils.logEventBoolean(SendMessageService.appContext, SendMessageService.activityTag, "sendMessage3  peerNode = null", (SendMessageService.wearableClient == null));

            if (SendMessageService.wearableClient == null) {

                AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "sendMessage3 4", "sendMessage3 4");
                final com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult nodes = (com.google.android.gms.wearable.NodeApi.GetConnectedNodesResult) com.google.android.gms.wearable.Wearable.NodeApi.getConnectedNodes(SendMessageService.googleApiClient).await(5, java.util.concurrent.TimeUnit.SECONDS);

                for (com.google.android.gms.wearable.Node node : (List<com.google.android.gms.wearable.Node>) nodes.getNodes()) {

                    final com.google.android.gms.common.api.PendingResult result = com.google.android.gms.wearable.Wearable.MessageApi.sendMessage(SendMessageService.googleApiClient, node.getId(), SendMessageService.sharedTag, null);
                    // Each node gets its own callback, so every reply overwrites wearableClient,
                    // and the last one to answer is kept.
                    result.setResultCallback(new SendMessageCallback(this, node));


                }
            } else {
                final Thread delayeredSend = new Thread(new SendMessageRetryRunnable(this));
                delayeredSend.start();
            }

        } else {
            AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "sendMessage2", "oldmessage");
        }
        return null;
    }

}
