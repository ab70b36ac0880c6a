// Stand-in for the lighting SDK's extended transport (not served by any registry); callers only
// make one.
package com.telvirix.sdk.core.connection.extended.transport;

public class ExtendedTransport {
}
