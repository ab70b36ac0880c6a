/*
 * On a background thread, sends a text to the wearable through the Wearable MessageApi, unless
 * that text equals the last message confirmed as sent.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.AsyncTask;

class SendMessageTask2 extends AsyncTask<Void, Void, Void> {
    final PhoneActivity activity;
    final String message;

    SendMessageTask2(PhoneActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... args) {

        if (!AppUtils.getString(PhoneActivity.appContext, "lastsentmessage", "").equals(message)) {

            // The path is the text, a dollar sign and a counter that increments after use; for
            // example, hello with spareIndex 3 gives hello$3. No payload bytes are sent, so the
            // path carries the text.
            String id = message + "$" + String.valueOf(activity.spareIndex++);
            if (message.length() < 500) {
                AppUtils.logDebug(PhoneActivity.appContext, PhoneActivity.tagName, "sendMessage", message);
            } else {
                // Long messages are logged only up to 499 characters.
                AppUtils.logDebug(PhoneActivity.appContext, PhoneActivity.tagName, "sendMessage", message.substring(0, 499));
            }


            // PhoneActivity.unusedString is passed as the target node id.
            com.google.android.gms.wearable.Wearable.MessageApi.sendMessage(activity.googleApiClient, PhoneActivity.unusedString, id, null).setResultCallback(new SendMessageResultCallback(this));
        } else {
            AppUtils.logDebug(PhoneActivity.appContext, PhoneActivity.tagName, "sendMessage2", "oldmessage");
        }
        return null;
    }

}
