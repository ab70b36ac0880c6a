/*
 * Web view client whose onPageFinished only posts an EmptyPageLoadRunnable after 100 ms; that run
 * does nothing, so load completion is handled through progress reports instead.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SetWebPageViewClient extends WebViewClient {
    final SetWebPageFragment owner;

    SetWebPageViewClient(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Handler handler = new Handler();
        handler.postDelayed(new EmptyPageLoadRunnable(this), 100);
    }
}
