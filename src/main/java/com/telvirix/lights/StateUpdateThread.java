/*
 * Runs one light state update off the caller's thread: it serializes the state in the current
 * bridge version's format, PUTs it to the light's state URL and parses the reply. A reply with no
 * errors updates the cached light through LightController.applyState before any callback fires;
 * otherwise the first error, or any thrown exception, is reported with a code.
 */
package com.telvirix.lights;

import com.k.a.a.connection.ResultCodes;
import com.lighting.sdk.core.connection.bridge.api.BridgeHandle;
import com.lighting.sdk.core.connection.json.BridgeVersion;
import com.lighting.sdk.core.connection.json.parser.ResponseParser;
import com.lighting.sdk.core.connection.provider.BridgeProvider;
import com.lighting.sdk.core.connection.handler.impl.ConnectionHandlerImpl;
import com.k.a.a.listener.ExtendedConnectionListener;
import com.light.model.ApiResult;
import com.light.model.LightState;

import java.util.List;
import java.util.Map;

class StateUpdateThread extends Thread {
    /**
     * request is the caller's listener, passed through to every callback, while listener is the
     * connection handler that receives them.
     */
    final ExtendedConnectionListener request;
    final LightController owner;
    final BridgeHandle context;
    final String lightId;
    final LightState state;
    final ConnectionHandlerImpl listener;

    StateUpdateThread(LightController owner, LightState state, String lightId, ConnectionHandlerImpl listener, ExtendedConnectionListener request, BridgeHandle context) {
        this.owner = owner;
        this.state = state;
        this.lightId = lightId;
        this.listener = listener;
        this.request = request;
        this.context = context;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            BridgeVersion bridgeVersion = BridgeProvider.getInstance().getBridgeVersion();
            String content = bridgeVersion.toStateJson(this.state).toString();
            String url = this.owner.buildUrl().append("lights/").append(this.lightId).append("/state").toString();
            HttpClient client = this.owner.newHttpClient();
            String response = client.doPut(content, url);
            // A null response is reported as code 46 with no message.
            if (response == null) {
                if (this.listener != null) {
                    this.listener.onError(this.request, 46, null);
                    return;
                }
                return;
            }
            ResponseParser parser = new ResponseParser();
            List resultList = parser.parseErrors(response);
            Map map = parser.parseSuccess(response);
            // Applying first means handlers that read the light see the confirmed values.
            if (resultList.size() == 0) {
                this.owner.applyState(this.lightId, map, this.state, this.context);
                if (this.listener != null) {
                    this.listener.notifyBridgeUpdate(ResultCodes.STATE_UPDATED.intValue(), this.context);
                }
                if (this.listener != null) {
                    this.listener.onStateUpdated(this.request, map, resultList);
                    this.listener.onSuccess(this.request);
                    return;
                }
                return;
            }
            // Only the first error is reported, with the bridge's own code and message.
            ApiResult result = (ApiResult) resultList.get(0);
            if (this.listener != null) {
                this.listener.onError(this.request, result.getCode(), result.getMessage());
            }
        } catch (Exception ex) {
            // Any failure, including a parse error in applyState, ends here as code 42 with the
            // exception's message.
            if (this.listener != null) {
                this.listener.onError(this.request, 42, ex != null ? ex.getMessage() : null);
            }
        }
    }
}
