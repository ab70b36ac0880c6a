package com.ralnerel.swb.smartwearapp;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

/**
 * Takes the send result and ignores it; failed sends are not reported or retried.
 */
class SendResultCallback implements ResultCallback<MessageApi.SendMessageResult> {
    final SendMessageTask task;

    SendResultCallback(SendMessageTask sendMessageTask) {
        this.task = sendMessageTask;
    }

    @Override
    public void onResult(MessageApi.SendMessageResult result) {
    }
}
