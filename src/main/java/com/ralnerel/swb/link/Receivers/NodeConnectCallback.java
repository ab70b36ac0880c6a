/*
 * Handles the result of the "/start" message that StartMessageTask sends to each node. For any
 * result it records that node as SendMessageService.wearableClient, calls AppUtils.notifyConnected
 * and clears playserviceoutofdate. The status is never checked, and each reply overwrites
 * wearableClient, so the last node to answer is kept.
 */
package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

class NodeConnectCallback implements com.google.android.gms.common.api.ResultCallback {

    final StartMessageTask parent;
    final com.google.android.gms.wearable.Node node;

    NodeConnectCallback(StartMessageTask parent, com.google.android.gms.wearable.Node node) {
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
        AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "connectDevice", "Our callback is done.");
        SendMessageService.wearableClient = node;
        AppUtils.notifyConnected();
        AppUtils.setBoolean(SendMessageService.appContext, "playserviceoutofdate", false);
    }

}
