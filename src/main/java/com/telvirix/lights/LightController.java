/*
 * Sends light state changes to one bridge, identified by host and username, without blocking the
 * caller. setState checks the bridge version and the requested state and reports failures through
 * the connection handler; otherwise it starts a StateUpdateThread. That thread PUTs the state and,
 * on success, calls back into applyState so the cached Light holds what the bridge confirmed.
 */
package com.telvirix.lights;

import com.lighting.sdk.core.connection.bridge.api.BridgeAdapter;
import com.lighting.sdk.core.connection.bridge.api.BridgeHandle;
import com.lighting.sdk.core.connection.bridge.api.LightStateHandler;
import com.lighting.sdk.core.connection.provider.BridgeProvider;
import com.lighting.sdk.core.connection.handler.impl.ConnectionHandlerImpl;
import com.lighting.sdk.core.connection.json.BridgeVersion;
import com.k.a.a.listener.ExtendedConnectionListener;
import com.light.model.ColorMode;
import com.light.model.Light;
import com.light.model.LightState;
import com.net.timer.CountdownTimer;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class LightController implements LightStateHandler {
    private String host;
    private String username;
    private CountdownTimer lastBridge = null;

    private CountdownTimer activeBridge = null;

    public LightController(String host, String username) {
        this.host = host;
        this.username = username;
    }

    public StringBuffer buildUrl() {
        StringBuffer urlBuilder = new StringBuffer();
        urlBuilder.append("http://").append(this.host).append("/api/").append(this.username).append("/");
        return urlBuilder;
    }

    /**
     * Each call creates a new client, and StateUpdateThread asks for one per update.
     */
    public HttpClient newHttpClient() {
        return new HttpClient();
    }

    /**
     * Returns at once because the PUT runs on a new thread; if no connection handler instance
     * exists, the listener gets no callback at all.
     */
    @Override // com.lighting.sdk.core.connection.bridge.api.LightStateHandler
    public void setState(String lightIdentifier, LightState state, ExtendedConnectionListener listener, BridgeHandle bridgeHandle) {
        ConnectionHandlerImpl connectionHandler = ConnectionHandlerImpl.getInstance();
        if (connectionHandler != null) {
            BridgeVersion bridgeVersion = BridgeProvider.getInstance().getBridgeVersion();
            // A missing version is treated like one without state-update support and reported as
            // code 50; code 51 below marks a state that fails its own validation.
            if (bridgeVersion == null || !bridgeVersion.supportsStateUpdate()) {
                if (connectionHandler != null) {
                    connectionHandler.onError(listener, 50, "Unsupported in this Bridge Version");
                    return;
                }
                return;
            }
            String validationError = state.getValidationError();
            if (validationError != null) {
                if (connectionHandler != null) {
                    connectionHandler.onError(listener, 51, validationError);
                }
            } else {
                new StateUpdateThread(this, state, lightIdentifier, connectionHandler, listener, bridgeHandle).start();
            }
        }
    }

    // Copies the values the bridge confirmed into the cached state of the light.
    void applyState(String lightIdentifier, Map map, LightState requested, BridgeHandle bridgeHandle) throws JSONException {
        // The light must already be in the adapter's light map; otherwise this throws, and
        // StateUpdateThread.run reports that as code 42.
        Light light = (Light) ((BridgeAdapter) bridgeHandle.getAdapter()).getLights().get(lightIdentifier);
        LightState cached = light.getState();
        if (cached == null) {
            cached = new LightState();
            light.setState(cached);
        }
        boolean xyChanged = false;
        boolean ctChanged = false;
        boolean hueSatChanged = false;
        // Keys are matched by their ending, so the effect test must precede the ct test because
        // "effect" also ends in "ct". On, alert and effect copy the requested value, while numeric
        // keys parse the bridge's string, so a non-numeric value throws NumberFormatException.
        for (String key : (Set<String>) map.keySet()) {
            if (key.endsWith("on")) {
                cached.setOn(requested.getOn());
            } else if (key.endsWith("bri")) {
                cached.setBrightness(Integer.valueOf(Integer.parseInt((String) map.get(key))));
            } else if (key.endsWith("hue")) {
                cached.setHue(Integer.valueOf(Integer.parseInt((String) map.get(key))));
                hueSatChanged = true;
            } else if (key.endsWith("sat")) {
                cached.setSaturation(Integer.valueOf(Integer.parseInt((String) map.get(key))));
                hueSatChanged = true;
            } else if (key.endsWith("xy")) {
                // The value is a JSON array string such as [0.3,0.4]; optDouble gives NaN for a
                // missing index instead of throwing.
                JSONArray xy = new JSONArray((String) map.get(key));
                cached.setX(Float.valueOf((float) xy.optDouble(0)), true);
                cached.setY(Float.valueOf((float) xy.optDouble(1)), true);
                xyChanged = true;
            } else if (key.endsWith("alert")) {
                cached.setAlertMode(requested.getAlertMode());
            } else if (key.endsWith("effect")) {
                cached.setEffectMode(requested.getEffectMode());
            } else if (key.endsWith("ct")) {
                cached.setCt(Integer.valueOf(Integer.parseInt((String) map.get(key))));
                ctChanged = true;
            }
        }
        // Later checks overwrite earlier ones, so if one response changes several groups, xy wins
        // over ct and ct wins over hue and saturation.
        if (hueSatChanged) {
            cached.setColorMode(ColorMode.COLORMODE_HUE_SATURATION);
        }
        if (ctChanged) {
            cached.setColorMode(ColorMode.COLORMODE_CT);
        }
        if (xyChanged) {
            cached.setColorMode(ColorMode.COLORMODE_XY);
        }
    }
}
