package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;
import com.ralnerel.swb.link.notifications.WearMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The other device, as the Wearable host would be: its messages are delivered to the app's
 * DataLayerListenerService.onMessageReceived, with the path that the sender builds and "$n".
 */
public final class Peer {
    private static int counter;

    private Peer() {
    }

    /**
     * Delivers "Type/Data" as the peer's AppUtils.sendMessage sends it: a serialized WearMessage,
     * the type before the first "/", the data after it.
     */
    public static void deliver(String message) {
        int slash = message.indexOf('/');
        deliverPath(new WearMessage(RuntimeEnvironment.getApplication(), slash < 0 ? message : message.substring(0, slash),
                slash < 0 ? "" : message.substring(slash + 1)).serialize());
    }

    /** Delivers a path the peer sends as it is ("/start", "curpref/..."), and lets the main looper run what it started. */
    public static void deliverPath(String message) {
        DataLayerListenerService service = Robolectric.setupService(DataLayerListenerService.class);
        final String path = message + "$" + (counter++ % 100);
        service.onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 0; }
            @Override public String getPath() { return path; }
            @Override public byte[] getData() { return null; }
            @Override public String getSourceNodeId() { return "peer"; }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
