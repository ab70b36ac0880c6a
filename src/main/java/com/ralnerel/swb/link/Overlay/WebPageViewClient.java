/*
 * A WebViewClient bound to a WebPageOverlay with a no-op onPageFinished. Completion is handled by
 * the capture task that WebPageChromeClient posts.
 */
package com.ralnerel.swb.link.Overlay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {
    final WebPageOverlay overlay;

    WebPageViewClient(WebPageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }
}
