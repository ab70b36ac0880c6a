// Stand-in for the lighting SDK's bridge handle (not served by any registry): what the bridge
// registry keeps a heartbeat for.
package com.telvirix.sdk.core.connection.bridge.impl;

public interface BridgeHandle {
}
