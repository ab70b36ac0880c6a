/*
 * An overlay window that hosts a WebView. loadPage resolves a URL, either directly or from a saved
 * ShortcutItem, and picks a maximum capture size for the device. It then enables JavaScript, zoom,
 * DOM storage and geolocation, and loads the page almost transparent. Its WebPageChromeClient and
 * capture task read this object's fields, chiefly pageLoading, pageUrl, maxSize and context, once
 * loading reaches 100 percent. A MusicReceiver registered in the constructor on
 * LocalBroadcastManager under logTag drives it from outside, and release unregisters that
 * receiver.
 */
package com.ralnerel.swb.link.Overlay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.MyRelativeLayout;
import com.ralnerel.swb.smartwearapp.R;

public class WebPageOverlay extends OverlayWindowView {
    Context context, appContext;
    private BroadcastReceiver receiver = new MusicReceiver(this);
    private boolean rightAligned;
    /**
     * Capture height limit in pixels, 2048 or 4096, set by loadPage. The capture task draws at
     * most three times this height and then scales down to it.
     */
    int maxSize;
    String logTag = "myWebView";
    String lastText = "";
    int counter = 0;
    WebView webView;
    Boolean enabled = false;
    Activity activity;
    long lastUpdate = 0;
    /**
     * Id of the last intent that MusicReceiver handled, used to skip repeats. It starts empty.
     */
    String lastId = "";
    private boolean hasPrefs;
    Handler handler = new Handler();
    Boolean pageReady = false;
    String defaultState = "on";
    String lastTag = "";
    Boolean flagged = false;
    Boolean hidden = false;
    /**
     * Null until loadPage or loadTestUrl sets it to true. The capture task sets it back to false
     * when it captures.
     */
    Boolean pageLoading;
    /**
     * The ref passed to loadPage, stored before any lookup rewrites the URL. It forms the key the
     * captured bitmap is saved and sent under.
     */
    String pageUrl;
    com.ralnerel.swb.link.items.MediaPlayerItem playerWidget;
    com.ralnerel.swb.link.items.MediaPlayerItem musicWidget;
    int lastProgress = -1;
    MyRelativeLayout rootLayout;

    ShortcutItem touchArea;
    private String alignment;

    @Override
    public int getGravity() {
        return Gravity.RIGHT | Gravity.TOP;
    }

    @Override
    protected void initContext() {
        context = SlideViewService2.instance;
        appContext = MyApp.appInstance;
        AppUtils.logValue(context, logTag, "H.isround", AppUtils.isRoundDevice());
    }

    public WebPageOverlay(SlideViewService2 service) {
        super(service, R.layout.webview_layout, 1);
        context = SlideViewService2.instance;
        activity = activity;
        // Listening begins at construction and lasts until release.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(logTag));
    }

    /**
     * When fromArea is false, url is a key for a saved ShortcutItem whose data object supplies the
     * real URL. That item may also fix the WebView height to the screen height. An unknown key
     * blanks the URL. When fromArea is true, url is used as given.
     */
    public void loadPage(String url, Boolean fromArea) {
        pageUrl = url;
        rootLayout = (MyRelativeLayout) findViewById(R.id.root);
        pageLoading = true;
        // Wide or tall screens get 2048 before any other check. Remote watch or Huawei devices get
        // 4096. Otherwise, the bigwebpageenabled preference (default true) picks 4096, or 2048
        // when it is off.
        if (AppUtils.isWideScreen() | AppUtils.isTallScreen()) maxSize = 2048;
        else if (AppUtils.isRemoteWatch() | AppUtils.isRemoteHuawei()) maxSize = 4096;
        else {
            boolean big = AppUtils.getPrefBoolean(context, "bigwebpageenabled", true);
            if (big) maxSize = 4096;
            else maxSize = 2048;
        }
        AppUtils.logValue(context, logTag, "H.isRemoteHuawei()", AppUtils.isRemoteHuawei());
        AppUtils.logValue(context, logTag, "maxsize", maxSize);
        AppUtils.logValue(context, logTag, "H.getWidth(context)", AppUtils.getScreenWidth(context));
        AppUtils.logValue(context, logTag, "H.getHeigth(context)", AppUtils.getScreenHeight(context));
        webView = (WebView) findViewById(R.id.webView);
        AppUtils.log(context, logTag, "ref", url);
        if (!fromArea) {
            touchArea = AppUtils.loadItem(context, url);
            if (touchArea != null) {
                url = touchArea.createDataObject().getUrl();
                if (touchArea.createDataObject().isFixedHeight()) {
                    webView.getLayoutParams().height = (int) AppUtils.getScreenHeight(context);
                }
            } else url = "";
        }


        AppUtils.log(context, logTag, "theurl", url);
        if (AppUtils.isValidUrl(url)) {
            if ((!url.toUpperCase().startsWith("HTTP://")) & (!url.toUpperCase().startsWith("HTTPS://")))
                url = "HTTP://" + url;
            // Alpha 0.01 keeps the page almost invisible while it loads.
            webView.setAlpha((float) 0.01);
            webView.getSettings().setJavaScriptEnabled(true);
            // Page scripts reach the bridge under the name Android; JavaScript was enabled on the
            // line above.
            webView.addJavascriptInterface(new JavaScriptBridge(this, context), "Android");
            // The clients are bound before loadUrl, so the first progress callbacks already reach
            // WebPageChromeClient.
            bindWebClients();

            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setGeolocationEnabled(true);
            webView.setDrawingCacheEnabled(true);
            webView.loadUrl(url);
            rootLayout.requestLayout();
        }
    }

    /**
     * Reloads using the testurl preference or its default. It sets pageLoading again, so the next
     * 100 percent progress triggers a fresh capture. It needs webView to have been set by an
     * earlier loadPage.
     */
    public void loadTestUrl() {
        AppUtils.log(context, logTag, "loadUrl", "loadUrl");
        pageLoading = true;
        String theurl = AppUtils.getPrefString(context, "testurl", "http://www.torn.com/");
        AppUtils.log(context, logTag, "theurl", theurl);
        webView.loadUrl(theurl);
        AppUtils.log(context, logTag, "loadUrl theurl", "theurl");
    }

    private void bindWebClients() {
        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebPageChromeClient(this));
    }

    private void getPrefs() {
        alignment = "Right";
        rightAligned = false;
        hasPrefs = false;

    }

    @Override
    protected void release() {
        // Undoes the receiver registration made in the constructor.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
