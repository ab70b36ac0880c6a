// Stand-in for the lighting SDK's bridge registry (not served by any registry): the bridges that
// have a heartbeat, with its interval. With no bridge on the network, no heartbeat is sent.
package com.telvirix.sdk.core.connection.registry;

import com.telvirix.sdk.core.connection.bridge.impl.BridgeHandle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BridgeRegistry {

    private static BridgeRegistry instance;

    private final Map<BridgeHandle, Long> intervals = new HashMap<>();
    private final Set<BridgeHandle> started = new HashSet<>();

    public static synchronized BridgeRegistry getInstance() {
        if (instance == null) {
            instance = new BridgeRegistry();
        }
        return instance;
    }

    public synchronized void enqueue(BridgeHandle bridge, long intervalMillis) {
        intervals.put(bridge, intervalMillis);
    }

    public synchronized void start(BridgeHandle bridge) {
        if (intervals.containsKey(bridge)) {
            started.add(bridge);
        }
    }

    public synchronized void restart(BridgeHandle bridge) {
        started.remove(bridge);
        start(bridge);
    }

    public synchronized boolean isRegistered(BridgeHandle bridge) {
        return intervals.containsKey(bridge);
    }
}
