/*
 * Sends the current SendMessageService.sharedTag as the message path to the remembered
 * wearableClient node, with no payload, and attaches a SendMessageResultCallback.
 */
package com.ralnerel.swb.link.Receivers;

import com.ralnerel.swb.smartwearapp.AppUtils;

class SendMessageRetryRunnable implements Runnable{


    final SendMessageTask parent;

    SendMessageRetryRunnable( SendMessageTask parent) {
        this.parent = parent;
    }

    public void run() {
        AppUtils.logEvent(SendMessageService.appContext, SendMessageService.activityTag, "sendMessage3 5", "sendMessage3 5");
        try {
            final com.google.android.gms.common.api.PendingResult result = com.google.android.gms.wearable.Wearable.MessageApi.sendMessage(SendMessageService.googleApiClient, SendMessageService.wearableClient.getId(), SendMessageService.sharedTag, null);
            AppUtils.log(SendMessageService.activityTag, "peerNode.getId()", SendMessageService.wearableClient.getId());
            result.setResultCallback(new SendMessageResultCallback(this));
        } catch (NullPointerException e) {
            AppUtils.log(SendMessageService.activityTag, "NullPointerException", e.toString());
        }
    }
}
