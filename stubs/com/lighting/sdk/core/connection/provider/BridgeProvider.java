// Stand-in for the lighting SDK's bridge provider (not served by any registry). No bridge is
// connected here, so there is no bridge version: getBridgeVersion() answers null.
package com.lighting.sdk.core.connection.provider;

import com.lighting.sdk.core.connection.json.BridgeVersion;

public class BridgeProvider {

    private static BridgeProvider instance;

    private BridgeVersion bridgeVersion;

    public static synchronized BridgeProvider getInstance() {
        if (instance == null) {
            instance = new BridgeProvider();
        }
        return instance;
    }

    /** The version of the connected bridge, or null when none is connected. */
    public BridgeVersion getBridgeVersion() {
        return bridgeVersion;
    }
}
