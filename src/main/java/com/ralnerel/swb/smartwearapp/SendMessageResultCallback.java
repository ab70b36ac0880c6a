/*
 * Completion callback for one MessageApi send. On a successful status, it records the task's text
 * as lastsentmessage, which SendMessageTask2 checks to skip repeats; a failed send records
 * nothing, so the same text can be sent again.
 */
package com.ralnerel.swb.smartwearapp;

class SendMessageResultCallback implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.wearable.MessageApi.SendMessageResult> {
    final SendMessageTask2 task;

    SendMessageResultCallback(SendMessageTask2 task) {
        this.task = task;
    }

    @Override
    public void onResult(com.google.android.gms.wearable.MessageApi.SendMessageResult dataItemResult) {
        if (dataItemResult.getStatus().isSuccess()) {
            AppUtils.putString(PhoneActivity.appContext, "lastsentmessage", task.message);
        }
    }
}
