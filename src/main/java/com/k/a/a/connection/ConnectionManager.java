/*
 * Lazily created singleton holding a list of bridges (Gateway objects), the current
 * ConnectionSession, the current bridge, and device and application names. Bridge operations cast
 * each Gateway to BridgeHandle and go through the shared BridgeRegistry, acting only when its
 * registration state allows: unregistered bridges are enqueued, registered ones are started or
 * restarted, and only unregistered ones are dropped from the list. connect and reconnect each
 * replace the session with a new one; connect first checks that no listed bridge already holds the
 * device, and reconnect requires the old session to be inactive.
 */
package com.k.a.a.connection;

import com.telvirix.sdk.core.connection.bridge.impl.BridgeAdapter;
import com.telvirix.sdk.core.connection.bridge.impl.BridgeHandle;
import com.telvirix.sdk.core.connection.exception.AlreadyConnectedException;
import com.telvirix.sdk.core.connection.exception.HeartbeatActiveException;
import com.telvirix.sdk.core.connection.exception.IllegalInputException;
import com.telvirix.sdk.core.connection.extended.transport.ExtendedTransport;
import com.telvirix.sdk.core.connection.registry.BridgeRegistry;
import com.telvirix.lights.ConnectionSession;
import com.telvirix.sdk.core.connection.transport.BasicTransport;
import com.light.model.Device;
import com.light.model.Gateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Singleton that keeps the connected bridges, the current session and the device settings.
 */
public class ConnectionManager {

    /**
     * Stays null until the first getInstance call, and getCurrentInstance reports it as is.
     */
    private static ConnectionManager instance = null;
    private List devices = new ArrayList();
    private List sessions = new ArrayList();
    private Map settings = new HashMap();
    private String deviceName;
    private String applicationName;
    private List bridges = new ArrayList();
    /**
     * Both collaborators come from their own getInstance calls when the manager is built, and no
     * setter replaces them.
     */
    private BridgeRegistry connectionStore = BridgeRegistry.getInstance();
    /**
     * Replaced by every connect and reconnect call; null until the first one, which
     * isHeartbeatRunning treats as not running.
     */
    private ConnectionSession session;
    private ConnectionHandler heartbeatController = ConnectionHandler.getInstance();
    private Gateway bridge;

    private ConnectionManager() {
    }

    public static ConnectionManager getInstance()  {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public static ConnectionManager obtainInstance() {
        return ConnectionManager.getInstance();
    }

    public List getBridges() {
        return bridges;
    }

    /**
     * Unlike getInstance, this never creates the singleton and returns null if none exists yet.
     */
    public static ConnectionManager getCurrentInstance() {
        return instance;
    }

    public BridgeRegistry getConnectionStore() {
        return connectionStore;
    }

    /**
     * Maps 1 to a BasicTransport and 2 to an ExtendedTransport; any other byte yields null, so
     * callers have to check the result.
     */
    public Object createTransport(byte b) {
        switch (b) {
        case 1:
            return new BasicTransport();

        case 2:
            return new ExtendedTransport();
        }

        return null;
    }

    /**
     * Throws IllegalInputException on null; an already registered bridge is left alone, so repeat
     * calls do not enqueue it twice, and the gateway must be a BridgeHandle or the cast fails.
     */
    public void enqueueBridge(Gateway gateway, long l)  {
        if (gateway == null) {
            throw new IllegalInputException("Input parameter can't be null");
        } else {
            if (!isBridgeRegistered(gateway)) {
                connectionStore.enqueue((BridgeHandle) gateway, l);
            }
            return;
        }
    }

    /**
     * Does nothing unless the registry already holds the bridge, so enqueueBridge has to come
     * first.
     */
    public void startBridge(Gateway gateway)  {
        if (gateway == null) {
            throw new IllegalInputException("Input parameter can't be null");
        } else {
            if (isBridgeRegistered(gateway)) {
                connectionStore.start((BridgeHandle) gateway);
            }
            return;
        }
    }

    /**
     * Walks the local bridge list rather than the registry and restarts each listed bridge the
     * registry knows; a null entry makes isBridgeRegistered throw.
     */
    public void startAllBridges()  {
        for (Iterator iterator = bridges.iterator(); iterator.hasNext();) {
            Gateway gateway = (Gateway) iterator.next();
            if (isBridgeRegistered(gateway)) {
                connectionStore.restart((BridgeHandle) gateway);
            }
        }

    }

    public boolean isBridgeRegistered(Gateway gateway)  {
        if (gateway == null) {
            throw new IllegalInputException("Input parameter can't be null");
        } else {
            return connectionStore.isRegistered((BridgeHandle) gateway);
        }
    }

    public void connect(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            throw new IllegalArgumentException("Input parameter can't be null");
        }
        // The new session is assigned before the duplicate check, so the old session is replaced
        // even when AlreadyConnectedException is thrown.
        session = new ConnectionSession();
        for (int i = 0; i < bridges.size(); i++) {
            // A device counts as connected when a listed bridge's snapshot device serial equals
            // the DeviceInfo name; each entry must be a Gateway whose snapshot is a BridgeAdapter,
            // or the casts fail.
            Device device = ((BridgeAdapter)((Gateway)(bridges.get(i))).getSnapshot()).getDevice();
            if (device != null && device.getSerial().equals(deviceInfo.getName())) {
                throw new AlreadyConnectedException("You are already connected.");
            }
        }
        session.connect(deviceInfo);
    }

    /**
     * Same serial-to-name match as connect, without side effects; a null deviceInfo throws only
     * once some bridge has a device.
     */
    public boolean isConnectedTo(DeviceInfo deviceInfo) {

        boolean result = false;
        if (bridges != null) {
            for (int i = 0; i < bridges.size(); i++) {
                Device device = ((BridgeAdapter)((Gateway)(bridges.get(i))).getSnapshot()).getDevice();
                if (device != null && device.getSerial().equals(deviceInfo.getName())) {
                    return true;
                }
            }

        }
        return result;
    }

    /**
     * A still registered bridge raises HeartbeatActiveException; an unregistered one is removed
     * and the result says whether it was listed, while null throws through isBridgeRegistered.
     */
    public boolean disconnectBridge(Gateway gateway) {
        boolean success = false;

        if (isBridgeRegistered(gateway)) {
            throw new HeartbeatActiveException("Heartbeat is not stopped before disconnecting a bridge");
        } else {
            success = removeBridgeFromList(gateway);
        }

        return success;
    }

    /**
     * Unlike connect, this refuses while the current session is active and does not check the
     * bridge list.
     */
    public void reconnect(DeviceInfo deviceInfo){
        if (deviceInfo == null) {
            throw new IllegalArgumentException ("Input parameter can't be null");
        }
        if (isHeartbeatRunning()) {
            throw new HeartbeatActiveException("Heartbeat is not stopped before reconnecting");
        }
        session = new ConnectionSession();
        session.reconnect(deviceInfo);
    }

    public boolean isHeartbeatRunning() {
        if (this.session == null) {
            return false;
        }
        return this.session.isActive();
    }

    /**
     * List.remove drops only the first equal entry, so a duplicate stays listed.
     */
    public boolean removeBridgeFromList(Gateway gateway) {
        boolean result = false;
        if (bridges != null) {
            result = bridges.remove(gateway);
        }
        return result;
    }

    /**
     * Null gateways are ignored, but duplicates are not checked, so one bridge can be listed
     * twice.
     */
    public void addBridgeToList(Gateway gateway) {
        if (bridges != null && gateway != null) {
        bridges.add(gateway);
        }
    }

    public List getDevices() {
        return devices;
    }

    public Gateway getCurrentBridge() {
        return bridge;
    }

    public void setCurrentBridge(Gateway gateway) {
        bridge = gateway;
    }

    public ConnectionHandler getHeartbeat() {
        return heartbeatController;
    }

    public List getSessions() {
        return sessions;
    }

    public Map getSettings() {
        return settings;
    }

    /**
     * Falls back to MyDevice when no name has been set.
     */
    public String getDeviceName() {
        return deviceName != null ? deviceName : "MyDevice";
    }

    /**
     * Strips every #, then drops trailing characters until the default-charset byte length is at
     * most 19; e.g. "Living#Room Lamp Strip" becomes "LivingRoom Lamp Str". Multi-byte characters
     * count by encoded bytes, and an input made only of # ends up empty rather than rejected.
     */
    public void setDeviceName(String deviceName) {
        if (deviceName == null || deviceName.isEmpty()) {
            throw new IllegalArgumentException("Device Name must contain at least 1 character, maximum 19, cannot contain #");
        }
        deviceName = deviceName.replaceAll("#", "");
        while (deviceName.getBytes().length > 19) {
            deviceName = deviceName.substring(0, deviceName.length() - 1);
        }
        // The parameter shadows the field, so this. is needed to store the trimmed value.
        this.deviceName = deviceName;
    }

    public String getApplicationName() {
        return applicationName != null ? applicationName : "MyApplication";
    }

    /**
     * Same rule with a 20 byte limit; e.g. 22 ASCII characters without # lose their last two.
     */
    public void setApplicationName(String appName) {
        if (appName == null || appName.isEmpty()) {
            throw new IllegalArgumentException("Application Name must contain at least 1 character, maximum 20, cannot contain #");
        }
        appName = appName.replaceAll("#", "");
        while (appName.getBytes().length > 20) {
            appName = appName.substring(0, appName.length() - 1);
        }
        this.applicationName = appName;
    }
}
