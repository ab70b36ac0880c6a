// Stand-in for the lighting SDK's IllegalInputException (not served by any registry).
package com.telvirix.sdk.core.connection.exception;

public class IllegalInputException extends RuntimeException {

    public IllegalInputException(String message) {
        super(message);
    }
}
