package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;
import com.ralnerel.swb.link.notifications.WearMessage;

import org.robolectric.Robolectric;

/**
 * The other device, as the Wearable host would be: its messages are delivered to the app's
 * DataLayerListenerService.onMessageReceived, with the path "Type/Data$n" that the sender builds.
 */
public final class Peer {
    private static int counter;

    private Peer() {
    }

    /** A command as the peer's AppUtils builds it: a WearMessage of that type and data. */
    public static void deliver(String type, String data) {
        deliver(new WearMessage(org.robolectric.RuntimeEnvironment.getApplication(), type, data).serialize());
    }

    /** Delivers one raw path from the peer (e.g. "/start") and lets the main looper run what it started. */
    public static void deliver(String message) {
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
