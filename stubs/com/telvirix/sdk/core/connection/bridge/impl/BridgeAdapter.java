// Stand-in for the lighting SDK's bridge snapshot (not served by any registry): the device the
// bridge is.
package com.telvirix.sdk.core.connection.bridge.impl;

import com.light.model.Device;

public class BridgeAdapter {

    private final Device device;

    public BridgeAdapter(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }
}
