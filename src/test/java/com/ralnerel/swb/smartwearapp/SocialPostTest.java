package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.Receivers.SendMessageService;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.notifications.WearMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Posting to Twitter and Facebook from the watch, with the sign-in stand-in: never signed in. */
@RunWith(RobolectricTestRunner.class)
public class SocialPostTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The messages handed to SendMessageService for the other device. */
    private List<WearMessage> outbox() {
        final List<WearMessage> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("Send".equals(intent.getStringExtra("Message"))) sent.add(new WearMessage(context, intent.getStringExtra("Data")));
            }
        }, new IntentFilter("SendMessageService"));
        return sent;
    }

    @Test
    public void aTweetFromTheWatchIsReportedAsNotSentWhenNotSignedIn() {
        // play services never connect on this host, so the service's node lookup waits for ever:
        // on threads of its own, not on the executor the app's other tasks share
        ShadowPausedAsyncTask.overrideExecutor(Executors.newCachedThreadPool());
        Robolectric.buildService(SendMessageService.class).create().startCommand(0, 0);
        List<WearMessage> sent = outbox();

        Peer.deliver("SendTweet", "Hello");
        WearMessage state = sent.get(sent.size() - 1);
        assertEquals("LastMessagehasBeenSent", state.getMessageText());
        StringListBox box = new StringListBox(state.getMessageData());
        assertEquals("twitter", box.lookup("provider"));
        assertEquals("0", box.lookup("state"));
        assertFalse(AppUtils.getPrefBoolean(app, "twitterisallowed", false));

        // the watch shows that the tweet is still being sent
        Peer.deliver("LastMessagehasBeenSent", state.getMessageData());
        String tweet = app.getString(R.string.tweet);
        assertEquals(app.getString(R.string.sending) + tweet, ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.getPrefBoolean(app, "LasttwitterSent", true));
    }
}
