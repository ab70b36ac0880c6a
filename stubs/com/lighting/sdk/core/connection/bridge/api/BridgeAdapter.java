// Stand-in for the lighting SDK's bridge resources (not served by any registry): the bridge's
// lights by identifier.
package com.lighting.sdk.core.connection.bridge.api;

import java.util.HashMap;
import java.util.Map;

public class BridgeAdapter {

    private final Map lights = new HashMap();

    public Map getLights() {
        return lights;
    }
}
