/*
 * Callbacks a listener implements to hear of errors, device connects and disconnects, bridges
 * being added or failing, and changes to device lists, overall or per bridge.
 */
package com.k.a.a.connection;

import com.light.model.Gateway;

import java.util.List;

/**
 * Define device related callbacks
 */
public interface ConnectionEventListener {

    void onError(int errorCode, String message);

    void onDeviceConnected(DeviceInfo device);

    void onBridgeAdded(Gateway bridge);

    void onBridgeError(Gateway bridge, String message);

    void onDevicesChanged(List devices);

    void onBridgeDevicesChanged(List devices, Gateway bridge);

    void onDeviceDisconnected(DeviceInfo device);

    void onDeviceListChanged(List devices);

}
