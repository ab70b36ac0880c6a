/*
 * Routes SendMessageService broadcasts by the "Message" extra. Send forwards the Data extra to
 * sendMessage, and testimage and sendWebPage call the matching service methods. initSocial passes
 * data and an icon reference. sendTweet, facebookstatus and sendSocialMessage post through
 * initAndPostToSocialNetwork. An optional "sbox" extra is parsed into a StringListBox before
 * routing.
 */
package com.ralnerel.swb.link.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.AppUtils;

class SendMessageReceiver extends BroadcastReceiver {


    final SendMessageService service;

    SendMessageReceiver(final SendMessageService service) {
        this.service = service;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        final String message = intent.getStringExtra("Message");

       final String sboxData = intent.getStringExtra("sbox");
        StringListBox sbox=null;
        // sbox stays null when there is no sbox data. Only the sendSocialMessage branch reads it,
        // taking its provider and message entries.
        if (AppUtils.hasValue((Object) sboxData)) {
          sbox = new StringListBox(sboxData);
        }

        if (message.equals("Send")) {

            final String data = intent.getStringExtra("Data");
            // Logs at most the first ten characters. Example: "hello world!" logs "hello worl".
            AppUtils.logEvent(context, SendMessageService.activityTag, "Send", data.substring(0, Math.min(10, data.length())));
            SendMessageService.sendMessage(data);

        } else if (message.equals("testimage")) {
            service.sendPicture();
        } else if (message.equals("sendWebPage")) {
            service.sendWebPage();
        } else if (message.equals("initSocial")) {
            final String data = intent.getStringExtra("data");
           final String iconref = intent.getStringExtra("iconref");
            service.initSocialNetwork(data, iconref);

        } else if (message.equals("sendTweet")) {
            final String data = intent.getStringExtra("data");
            // Clearing messageSent lets TweetRetryRunnable keep posting until it is set true
            // again.
            service.messageSent = false;
            service.initAndPostToSocialNetwork("twitter", data, null);

        } else if (message.equals("facebookstatus")) {
            final String data = intent.getStringExtra("data");
            service.initAndPostToSocialNetwork("facebookstatus", data, null);

        } else if (message.equals("sendSocialMessage")) {
            service.initAndPostToSocialNetwork(sbox.getString("provider"), sbox.getString("message"), null);

        }
    }
}
