package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.PhoneApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.ShowWebPageBigView;
import com.ralnerel.swb.smartwearapp.Watch;
import com.ralnerel.swb.smartwearapp.WatchApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone's web-page capture overlay (SlideViewService2) and the watch's big web-page viewer. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * The watch asks for a page: the phone loads it in its nearly invisible overlay. (The capture
     * that follows the load cannot run here: Robolectric's WebView renders nothing and gives no
     * picture.)
     */
    @Test
    @Config(application = PhoneApp.class)
    public void pageAskedByTheWatchLoadsInTheHiddenOverlay() {
        Watch.setUp();
        Robolectric.buildService(SlideViewService2.class).create().startCommand(0, 1);
        Watch.fromPeer("OpenWebPage", "127.0.0.1:8080/page.html");
        WebPageOverlay overlay = Watch.shown(WebPageOverlay.class).get(0);
        WebView web = (WebView) overlay.findViewById(R.id.webView);
        assertEquals("HTTP://127.0.0.1:8080/page.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(0.01f, web.getAlpha(), 0.001f);
    }

    /** The page's bitmap comes from the phone in parts; the last one opens it zoomable on the watch. */
    @Test
    @Config(application = WatchApp.class)
    public void pageBitmapFromThePhoneOpensTheBigViewer() {
        Watch.setUp();
        Bitmap page = Bitmap.createBitmap(40, 120, Bitmap.Config.RGB_565);
        page.eraseColor(Color.BLUE);
        String data = AppUtils.encodeBitmap(page, 90);
        String first = data.substring(0, data.length() / 2);
        Watch.fromPeer("BigBitmap", "::info::webpage7::info::::index::1::index::::indexmax::2::indexmax::::data::" + first + "::data::");
        assertEquals(null, shadowOf(Watch.app()).getNextStartedActivity());
        Watch.fromPeer("BigBitmap", "::info::webpage7::info::::index::2::index::::indexmax::2::indexmax::::data::"
                + data.substring(first.length()) + "::data::");

        Intent opened = shadowOf(Watch.app()).getNextStartedActivity();
        assertEquals(ShowWebPageBigView.class.getName(), opened.getComponent().getClassName());
        ShowWebPageBigView viewer = Robolectric.buildActivity(ShowWebPageBigView.class, opened).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.gesturev)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(120, shown.getHeight());
        assertTrue(!viewer.isFinishing());
    }
}
