// Stand-in for the lighting SDK's connection handler (not served by any registry): hands the
// outcome of a request to the request's listener.
package com.lighting.sdk.core.connection.handler.impl;

import com.k.a.a.listener.ExtendedConnectionListener;
import com.lighting.sdk.core.connection.bridge.api.BridgeHandle;

import java.util.List;
import java.util.Map;

public class ConnectionHandlerImpl {

    private static ConnectionHandlerImpl instance;

    public static synchronized ConnectionHandlerImpl getInstance() {
        if (instance == null) {
            instance = new ConnectionHandlerImpl();
        }
        return instance;
    }

    public void onError(ExtendedConnectionListener listener, int code, String message) {
        if (listener != null) {
            listener.onError(code, message);
        }
    }

    /** A bridge's cache changed; no bridge listeners are kept in this stand-in. */
    public void notifyBridgeUpdate(int code, BridgeHandle bridge) {
    }

    public void onStateUpdated(ExtendedConnectionListener listener, Map values, List errors) {
        if (listener != null) {
            listener.onData(values, errors);
        }
    }

    /** The values already went to onData; nothing more to tell. */
    public void onSuccess(ExtendedConnectionListener listener) {
    }
}
