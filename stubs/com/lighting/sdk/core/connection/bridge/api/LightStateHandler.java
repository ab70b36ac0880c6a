// Stand-in for the lighting SDK's light-state interface (not served by any registry).
package com.lighting.sdk.core.connection.bridge.api;

import com.k.a.a.listener.ExtendedConnectionListener;
import com.light.model.LightState;

public interface LightStateHandler {

    void setState(String lightIdentifier, LightState state, ExtendedConnectionListener listener, BridgeHandle bridgeHandle);
}
