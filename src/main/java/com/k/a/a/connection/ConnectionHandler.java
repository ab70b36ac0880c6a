/*
 * Abstract add and remove contract for ConnectionEventListener objects; the static getInstance
 * returns whatever ConnectionHandlerImpl.getInstance supplies.
 */
package com.k.a.a.connection;

import com.telvirix.sdk.core.connection.handler.impl.ConnectionHandlerImpl;

public abstract class ConnectionHandler {

    public abstract void addListener(ConnectionEventListener connectionEventListener);

    public abstract void removeListener(ConnectionEventListener connectionEventListener);

    public  static ConnectionHandler getInstance() {
        return ConnectionHandlerImpl.getInstance();
    }
}
