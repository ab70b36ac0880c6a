/*
 * Logs the message of each Volley request error through VolleyLog at error level.
 */
package com.ralnerel.swb.smartwearapp;

final class ErrorMessageListener implements com.android.volley.Response.ErrorListener {
    ErrorMessageListener() {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError e) {
        com.android.volley.VolleyLog.e("Error: ", e.getMessage());
    }
}
