/*
 * Prints each Volley request error to standard output as "Error [", then the error, then "]".
 */
package com.ralnerel.swb.smartwearapp;

final class ErrorLogListener implements com.android.volley.Response.ErrorListener {
    ErrorLogListener() {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        System.out.println("Error [" + error + "]");
    }
}
