// Stand-in for the lighting SDK's basic transport (not served by any registry); callers only make
// one.
package com.telvirix.sdk.core.connection.transport;

public class BasicTransport {
}
