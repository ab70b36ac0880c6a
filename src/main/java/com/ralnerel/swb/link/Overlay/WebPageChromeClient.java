/*
 * Handles each WebView progress update by posting a WebPageCaptureRunnable that carries that
 * progress value. The task runs 4000 ms later on a new Handler tied to the calling thread's
 * looper. The runnable itself decides whether to capture.
 */
package com.ralnerel.swb.link.Overlay;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ralnerel.swb.smartwearapp.AppUtils;

class WebPageChromeClient extends WebChromeClient {
    final WebPageOverlay overlay;

    WebPageChromeClient(WebPageOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        AppUtils.logValue(overlay.context, overlay.logTag, "onProgressChanged2", newProgress);
        new Handler().postDelayed(new WebPageCaptureRunnable(this, newProgress, view), 4000);
    }
}
