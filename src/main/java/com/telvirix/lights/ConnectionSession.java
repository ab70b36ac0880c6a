package com.telvirix.lights;

import com.k.a.a.connection.DeviceInfo;

/**
 * The session with one device that ConnectionManager opens on connect and reconnect; while it is
 * active the device's heartbeat runs. The device is reached through a bridge: with no bridge on
 * the network, no device answers and the session never becomes active.
 */
public class ConnectionSession {

    private DeviceInfo device;
    private boolean active = false;

    /**
     * Opens the session for the device; it stays inactive until the device answers.
     */
    public void connect(DeviceInfo deviceInfo) {
        this.device = deviceInfo;
        this.active = false;
    }

    /**
     * Same as connect, for a device that was connected before.
     */
    public void reconnect(DeviceInfo deviceInfo) {
        connect(deviceInfo);
    }

    public boolean isActive() {
        return active;
    }
}
