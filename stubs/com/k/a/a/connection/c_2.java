// Stand-in for the lighting-bridge SDK's main object (obfuscated name c, not served by any registry).
// No bridge is on this machine's network: no access point ever connects and no bridge is selected,
// so i() answers null until something hands a bridge to f(c).
package com.k.a.a.connection;

import com.k.a.a.b.a_2;
import com.k.a.b.c;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private static c_2 instance;

    private final Notifications notifications = new Notifications();
    private final List<c> heartbeats = new ArrayList<>();
    private String appName;
    private String deviceName;
    private c selectedBridge;

    public static synchronized c_2 a() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public static c_2 b() {
        return a();
    }

    /** Application name. */
    public void b(String name) {
        appName = name;
    }

    /** Device name. */
    public void a(String name) {
        deviceName = name;
    }

    /** Where SDK listeners are registered. */
    public Notifications j() {
        return notifications;
    }

    /** Connects to an access point: no bridge answers here, so nothing connects. */
    public void a(a_2 accessPoint) {
    }

    /** Whether the access point is connected: never, there is no bridge. */
    public boolean b(a_2 accessPoint) {
        return false;
    }

    /** Starts the link-button authentication: there is no bridge to press it on. */
    public void c(a_2 accessPoint) {
    }

    /** The selected bridge, or null when none is connected. */
    public c i() {
        return selectedBridge;
    }

    public void f(c bridge) {
        selectedBridge = bridge;
    }

    /** Turns the heartbeat on for a bridge. */
    public void a(c bridge, long intervalMillis) {
        if (bridge != null && !heartbeats.contains(bridge)) {
            heartbeats.add(bridge);
        }
    }

    /** Whether the heartbeat is on for the bridge. */
    public boolean b(c bridge) {
        return heartbeats.contains(bridge);
    }

    /** Turns the heartbeat off for the bridge. */
    public void a(c bridge) {
        heartbeats.remove(bridge);
    }

    /** Disconnects the bridge. */
    public void c(c bridge) {
        if (selectedBridge == bridge) {
            selectedBridge = null;
        }
    }

    /** Holds the registered SDK listeners; with no bridge none of them is ever called. */
    public static class Notifications {
        private final List<f_2> listeners = new ArrayList<>();

        public void a(f_2 listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }
}
