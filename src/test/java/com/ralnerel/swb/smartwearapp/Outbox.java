package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.notifications.WearMessage;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What the app hands to SendMessageService for the other device (local broadcast
 * "SendMessageService", Message "Send", Data the serialized WearMessage), read back as "Type/Data".
 */
public final class Outbox extends BroadcastReceiver {
    public final List<String> sent = new ArrayList<>();

    /**
     * Local broadcasts start afresh with this test's app: the support library keeps one manager for
     * the whole run, tied to the app of the first test that used it (the app's own receivers,
     * registered before, are dropped with it).
     */
    public static Outbox open() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Outbox outbox = new Outbox();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .registerReceiver(outbox, new IntentFilter("SendMessageService"));
        return outbox;
    }

    /**
     * Hands "Type/Data" from the other device to the app, as the peer's AppUtils.sendMessage sends
     * it: the type is what comes before the first "/", the data what follows.
     */
    public static void relay(String message) {
        int slash = message.indexOf('/');
        Peer.deliver(slash < 0 ? message : message.substring(0, slash), slash < 0 ? "" : message.substring(slash + 1));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("Send".equals(intent.getStringExtra("Message"))) {
            WearMessage message = new WearMessage(context, intent.getStringExtra("Data"));
            sent.add(message.getMessageText() + (message.getMessageData().isEmpty() ? "" : "/" + message.getMessageData()));
        }
    }

    /** Waits (at most 15 s) for a message of that type that a background task hands on, and returns it. */
    public String await(String type) throws InterruptedException {
        for (int i = 0; i < 150 && find(type) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return find(type);
    }

    /** The first message of that type, "Type/Data", or null. */
    public String find(String type) {
        for (String message : sent) {
            if (message.equals(type) || message.startsWith(type + "/")) return message;
        }
        return null;
    }
}
