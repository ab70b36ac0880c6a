package com.ralnerel.swb.smartwearapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.MessageEvent;

import org.robolectric.Robolectric;

/**
 * The other device, as the Wearable host would be: its messages are delivered to the app's
 * DataLayerListenerService.onMessageReceived, with the path "Type/Data$n" that the sender builds.
 */
public final class Peer {
    private static int counter;

    private Peer() {
    }

    /** Delivers one message from the peer and lets the main looper run what it started. */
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
