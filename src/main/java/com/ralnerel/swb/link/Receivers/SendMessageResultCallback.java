/*
 * Attached by SendMessageRetryRunnable to a Wearable MessageApi send. It reads the message text
 * through that runnable's parent, so owner must have a non-null parent when a successful result
 * arrives.
 */
package com.ralnerel.swb.link.Receivers;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.MessageApi;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Receives the result of a MessageApi send. Its status is passed to AppUtils, and a successful
 * send records the message as lastsentmessage.
 */
class SendMessageResultCallback implements ResultCallback {

    final SendMessageRetryRunnable owner;


    SendMessageResultCallback(SendMessageRetryRunnable owner) {

        this.owner = owner;

    }

    @Override
    public void onResult(Result result) {
        // The cast holds only when this callback is set on a MessageApi.sendMessage result.
        handleSendResult((MessageApi.SendMessageResult) result);
    }

    public void handleSendResult(MessageApi.SendMessageResult sendMessageResult) {


        AppUtils.e(SendMessageService.appContext, SendMessageService.activityTag, "sendMessage2", sendMessageResult.getStatus().toString());

        Status status = sendMessageResult.getStatus();
        AppUtils.e(SendMessageService.activityTag, "Status", status.toString());
        AppUtils.a(SendMessageService.activityTag, "!= WearableStatusCodes.SUCCESS", status.getStatusCode() != 0);
        // A failed send leaves the previous lastsentmessage value in place.
        if (status.isSuccess()) {
            AppUtils.storeValue(SendMessageService.appContext, "lastsentmessage", owner.parent.message);
        }

    }


}
