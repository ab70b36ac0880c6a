// Stand-in for the lighting SDK's connection handler (not served by any registry): keeps the
// registered connection listeners. No bridge is on the network, so none of them is called.
package com.telvirix.sdk.core.connection.handler.impl;

import com.k.a.a.connection.ConnectionEventListener;
import com.k.a.a.connection.ConnectionHandler;

import java.util.ArrayList;
import java.util.List;

public class ConnectionHandlerImpl extends ConnectionHandler {

    private static ConnectionHandlerImpl instance;

    private final List<ConnectionEventListener> listeners = new ArrayList<>();

    public static synchronized ConnectionHandlerImpl getInstance() {
        if (instance == null) {
            instance = new ConnectionHandlerImpl();
        }
        return instance;
    }

    @Override
    public synchronized void addListener(ConnectionEventListener connectionEventListener) {
        if (!listeners.contains(connectionEventListener)) {
            listeners.add(connectionEventListener);
        }
    }

    @Override
    public synchronized void removeListener(ConnectionEventListener connectionEventListener) {
        listeners.remove(connectionEventListener);
    }
}
