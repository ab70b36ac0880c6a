// Stand-in for the hub client library's command session (obfuscated name e, not served by any
// registry). It is never logged in, as no hub is on this machine's network: commands go nowhere
// and no listener is called.
package com.f.a;

import android.content.Context;

import java.util.ArrayList;

public class e {

    public e(String host, int port, Context context, m listener) {
    }

    /** Reads a hub configuration into activities and devices: no hub gives one here. */
    public static void a(String config, ArrayList activities, ArrayList devices) {
    }

    /** Presses a device command. */
    public void a(p listener, long delay, String deviceId, String command) {
    }

    /** Releases a device command. */
    public void b(p listener, long delay, String deviceId, String command) {
    }

    /** Asks for the hub configuration. */
    public void b(p listener) {
    }

    /** Asks for the current activity. */
    public void a(p listener) {
    }

    /** Starts an activity. */
    public void a(p listener, String activityId) {
    }

    /** Closes the session. */
    public void a() {
    }
}
