/*
 * Handles a Volley JSON response by logging its compact text, then logging its pretty-printed form
 * at verbose level.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResponseListener implements com.android.volley.Response.Listener {
    final Context context;

    JsonResponseListener(Context p1) {
        this.context = p1;
    }


    @Override
    public void onResponse(Object obj) {
        handleJsonResponse((JSONObject) obj);
    }

    public void handleJsonResponse(JSONObject response) {
        AppUtils.log(context, AppUtils.logTag, "response2", response.toString());
        try {
            // toString(4) indents nested values by four spaces and can throw JSONException; the
            // exception is caught and printed, so the callback itself does not fail.
            com.android.volley.VolleyLog.v("Response:%n %s", new Object[]{response.toString(4)});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
