package com.k.a.a.listener;

import java.util.List;
import java.util.Map;

/**
 * Callbacks for connection related events.
 */
public interface ConnectionListener2 {

    /**
     * Called when the connection is established.
     */
    void onConnected();

    /**
     * Called when an error occurred.
     *
     * @param errorCode
     *        The code that indicates the error.
     * @param errorMessage
     *        The message that describes the error.
     */
    void onError(int errorCode, String errorMessage);

    /**
     * Called with the device settings and the inventory list.
     *
     * @param zllDeviceSettings
     *        The device settings.
     * @param inventory
     *        The inventory list.
     */
    void onData(Map zllDeviceSettings, List inventory);

}
