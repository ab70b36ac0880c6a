// Stand-in for the lighting SDK's AlreadyConnectedException (not served by any registry).
package com.telvirix.sdk.core.connection.exception;

public class AlreadyConnectedException extends RuntimeException {

    public AlreadyConnectedException(String message) {
        super(message);
    }
}
