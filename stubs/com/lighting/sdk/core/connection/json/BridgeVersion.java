// Stand-in for the lighting SDK's bridge version (not served by any registry): whether the bridge
// takes light-state updates, and the JSON body of one.
package com.lighting.sdk.core.connection.json;

import com.light.model.LightState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeVersion {

    public boolean supportsStateUpdate() {
        return true;
    }

    /** The request body of a state update: one key per value that is set. */
    public JSONObject toStateJson(LightState state) throws JSONException {
        JSONObject json = new JSONObject();
        if (state.getOn() != null) {
            json.put("on", state.getOn().booleanValue());
        }
        if (state.getBrightness() != null) {
            json.put("bri", state.getBrightness().intValue());
        }
        if (state.getHue() != null) {
            json.put("hue", state.getHue().intValue());
        }
        if (state.getSaturation() != null) {
            json.put("sat", state.getSaturation().intValue());
        }
        if (state.getX() != null && state.getY() != null) {
            JSONArray xy = new JSONArray();
            xy.put(state.getX().doubleValue());
            xy.put(state.getY().doubleValue());
            json.put("xy", xy);
        }
        if (state.getCt() != null) {
            json.put("ct", state.getCt().intValue());
        }
        if (state.getAlertMode() != null) {
            json.put("alert", state.getAlertMode());
        }
        if (state.getEffectMode() != null) {
            json.put("effect", state.getEffectMode());
        }
        return json;
    }
}
