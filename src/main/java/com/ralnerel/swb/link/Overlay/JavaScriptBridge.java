/*
 * Holds the WebPageOverlay and a context for the object that WebPageOverlay exposes to page
 * scripts under the name Android.
 */
package com.ralnerel.swb.link.Overlay;

import android.content.Context;

public class JavaScriptBridge {
    final WebPageOverlay overlay;
    Context context;

    JavaScriptBridge(WebPageOverlay overlay, Context context) {
        this.overlay = overlay;
        this.context = context;
    }
}
