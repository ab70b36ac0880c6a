// Stand-in for the lighting-bridge SDK's bridge (obfuscated name c, not served). The SDK stand-in
// never connects one; a bridge made here knows no lights and cannot take a light update.
package com.k.a.b;

import java.util.ArrayList;
import java.util.List;

public class c {

    private final Cache cache = new Cache();

    /** The bridge's resource cache. */
    public Cache a() {
        return cache;
    }

    /** Updates a light's state: with no bridge at the other end, the listener hears an error. */
    public void a(j light, p state, com.k.a.a.a.b listener) {
        if (listener != null) {
            listener.a(0, "No bridge connected");
        }
    }

    public static class Cache {
        private final List<j> lights = new ArrayList<>();

        /** The lights of the bridge. */
        public List<j> f() {
            return lights;
        }
    }
}
