/*
 * Turns each WebView progress report into a PageProgressRunnable that runs 500 ms later and
 * decides whether the load has finished.
 */
package com.ralnerel.swb.smartwearapp;

import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SetWebPageChromeClient extends WebChromeClient {
    final SetWebPageFragment owner;

    SetWebPageChromeClient(SetWebPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        AppUtils.logInt(SetWebPageFragment.activityContext, owner.logTag, "onProgressChanged2", progress);

        // A Handler made without arguments posts to the looper of the thread that delivers the
        // callback.
        Handler handler = new Handler();
        handler.postDelayed(new PageProgressRunnable(this, progress), 500);
    }
}
