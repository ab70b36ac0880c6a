package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Records the replying node as wearableClient so later messages go straight to it. The result
 * isn't inspected.
 */
class SendMessageCallback implements com.google.android.gms.common.api.x {

    final SendMessageTask parent;
    final com.google.android.gms.wearable.s node;

    SendMessageCallback(SendMessageTask parent, com.google.android.gms.wearable.s node) {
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
        AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "connectDevice", "sendMessage2 callback is done.");
        SendMessageService.wearableClient = node;
    }

}
