package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Handles the "/start" reply. It records the node as the wearable peer without inspecting the
 * result.
 */
class NodeConnectCallback implements com.google.android.gms.common.api.x {

    final StartMessageTask parent;
    final com.google.android.gms.wearable.s node;

    NodeConnectCallback(StartMessageTask parent, com.google.android.gms.wearable.s node) {
        this.parent = parent;
        this.node = node;
    }

    @Override

    public void a(com.google.android.gms.common.api.w sendMessageResult) {
        com.google.android.gms.wearable.q result = (com.google.android.gms.wearable.q)sendMessageResult;
        onPeerConnected(result);
    }

    public void onPeerConnected(com.google.android.gms.wearable.q sendResult)
    {
        AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "connectDevice", "Our callback is done.");
        SendMessageService.wearableClient = node;
        AppUtils.notifyConnected();
        // Any reply clears the flag that PlayServicesErrorCallback sets.
        AppUtils.setBoolean(SendMessageService.appContext, "playserviceoutofdate", false);
    }

}
