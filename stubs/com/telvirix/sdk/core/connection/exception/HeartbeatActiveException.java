// Stand-in for the lighting SDK's HeartbeatActiveException (not served by any registry).
package com.telvirix.sdk.core.connection.exception;

public class HeartbeatActiveException extends RuntimeException {

    public HeartbeatActiveException(String message) {
        super(message);
    }
}
