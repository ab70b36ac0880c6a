// Stand-in for the lighting SDK's bridge handle (not served by any registry): a bridge and the
// adapter holding its resources.
package com.lighting.sdk.core.connection.bridge.api;

public interface BridgeHandle {

    Object getAdapter();
}
