/*
 * Error listener for the cover image request; it does nothing, so a failed download leaves the
 * saved cover art untouched.
 */
package com.ralnerel.swb.link.control;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CoverArtErrorListener implements Response.ErrorListener {
    final CoverArtLoader loader;

    CoverArtErrorListener(CoverArtLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
