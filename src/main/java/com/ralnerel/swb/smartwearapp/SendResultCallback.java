package com.ralnerel.swb.smartwearapp;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;

/**
 * Records the message as lastsentmessage when the send succeeded; failed sends are not reported
 * or retried.
 */
class SendResultCallback implements ResultCallback<MessageApi.SendMessageResult> {
    final SendMessageTask task;

    SendResultCallback(SendMessageTask sendMessageTask) {
        this.task = sendMessageTask;
    }

    @Override
    public void onResult(MessageApi.SendMessageResult result) {
        if(result.getStatus().isSuccess()){
            AppUtils.putString(DataLayerListenerService.appContext,"lastsentmessage",task.message);
        }
    }
}
