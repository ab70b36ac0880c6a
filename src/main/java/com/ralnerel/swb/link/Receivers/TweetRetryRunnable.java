/*
 * Each run is one retry step for a social post while messageSent is false. Below state 4 it posts
 * again and increments service.state. From 4 on, it marks the post as sent, sends
 * LastTweethasBeenSent/-1 and records a LastMessagehasBeenSent event. Example: from state 0, runs
 * at 0 to 3 post and the fifth run gives up.
 */
package com.ralnerel.swb.link.Receivers;

import android.graphics.Bitmap;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.EventTracker;

class TweetRetryRunnable implements Runnable{

    final SendMessageService service;
    final String title;
    final String text;
    final Bitmap picture;

    TweetRetryRunnable(SendMessageService service, String title, String text, Bitmap picture) {
        this.service = service;
        this.title = title;
        this.text = text;
        this.picture = picture;
    }

    public void run()
    {
        if (!service.messageSent) {
            if (service.state < 4)
            {
                service.postToSocialNetwork(title, text, picture);
                service.state++;
            } else
            {
                service.messageSent = true;
                AppUtils.sendCommand(SendMessageService.appContext, "LastTweethasBeenSent/-1");
                EventTracker.sendEvent("LastMessagehasBeenSent", AppUtils.buildPairs("provider", title, "message", text, "state", "1"));
            }
        }
    }
}
