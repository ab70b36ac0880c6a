/*
 * Handles completion of SendMessageTask's per-node sends, where the path is the counter-suffixed
 * sharedTag. SendMessageTask compares later messages against the stored lastsentmessage to skip
 * repeats.
 */
package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Records the replying node as wearableClient so later messages go straight to it, and the
 * message as lastsentmessage when the send succeeded.
 */
class SendMessageCallback implements com.google.android.gms.common.api.ResultCallback {

    final SendMessageTask parent;
    final com.google.android.gms.wearable.Node node;

    SendMessageCallback(SendMessageTask parent, com.google.android.gms.wearable.Node node) {
        this.parent = parent;
        this.node = node;
    }

    @Override

    public void onResult(com.google.android.gms.common.api.Result sendMessageResult) {
        com.google.android.gms.wearable.MessageApi.SendMessageResult result = (com.google.android.gms.wearable.MessageApi.SendMessageResult)sendMessageResult;
        onPeerConnected(result);
    }

    public void onPeerConnected(com.google.android.gms.wearable.MessageApi.SendMessageResult sendResult)
    {
        AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "connectDevice", "sendMessage2 callback is done.");
        SendMessageService.wearableClient = node;
        // A failed send leaves lastsentmessage unchanged, so the same text can be sent again, but
        // the node is recorded whatever the status.
        if (sendResult.getStatus().isSuccess()) {
            AppUtils.storeValue(SendMessageService.appContext, "lastsentmessage", parent.message);
        }
    }

}
