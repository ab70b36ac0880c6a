/*
 * Handles a Volley string response by logging it and passing it on to
 * AppUtils.handleServerResponse; a response that is not a String fails the cast.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.Context;

final class ResponseListener implements com.android.volley.Response.Listener {
    final Context context;

    ResponseListener(Context p1) {
        this.context = p1;
    }


    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String response) {
        AppUtils.log(context, AppUtils.logTag, "response", response);
        AppUtils.handleServerResponse(context, response);
    }
}
