/*
 * Background task that sends one message to a node through the Wearable MessageApi, with the
 * service's lastPayload as the node and the counted string as the message path, carrying no byte
 * data. It skips the send when the message equals the stored "lastsentmessage"; SendResultCallback
 * writes that key only after a successful send, so a failed send can be repeated later.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.AsyncTask;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;

class SendMessageTask extends AsyncTask<Void, Void, Void> {
    final String message;
    final DataLayerListenerService service;

    SendMessageTask(DataLayerListenerService dataLayerListenerService, String str) {
        this.service = dataLayerListenerService;
        this.message = str;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Void nodes = sendMessage((Void[]) params);
        return nodes;
    }

    protected Void sendMessage(Void... params) {

        String lastMsg=AppUtils.getString(DataLayerListenerService.appContext,"lastsentmessage","");
        // The check uses the raw message, not the counted string, so the counter does not defeat
        // the duplicate test.
        if(!lastMsg.equals(message)){

            // "count" is incremented each time we send a message so that
            // successive messages always differ.
            String data = message + "$" + String.valueOf(service.retryCount);
            service.retryCount++;

            boolean updateNeeded=AppUtils.isUpdateNeeded(DataLayerListenerService.appContext);
            if(updateNeeded & service.isReady) {
                AppUtils.saveMessage(DataLayerListenerService.appContext,message);
            }

            // Messages of 500 characters or more are logged as their first 499 characters.
            if(message.length()<500)AppUtils.log(DataLayerListenerService.appContext, service.tag, "sendMessage", message);
            else AppUtils.log(DataLayerListenerService.appContext, service.tag, "sendMessage", message.substring(0,499));

            PendingResult<MessageApi.SendMessageResult> pendingResult = Wearable.MessageApi.sendMessage(service.apiClient,service.lastPayload,data, null);
            // lastsentmessage is written by the callback only when the send succeeded.
            pendingResult.setResultCallback(new SendResultCallback(SendMessageTask.this));
        }else{

            AppUtils.log(DataLayerListenerService.appContext, service.tag, "sendMessage2", "oldmessage");

        }
        // Always returns null; the send outcome arrives only through SendResultCallback.
        return null;
    }
}
