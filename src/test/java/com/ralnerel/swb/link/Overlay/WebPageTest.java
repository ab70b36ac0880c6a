package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.WidgetSettings;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

/** The phone's web-page capture overlay (SlideViewService2) and the watch's big web-page viewer. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * The watch asks for a page: the phone loads it in its nearly invisible overlay.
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

    /**
     * The watch's web-page tile asks for its page: once the page has loaded, the phone's capture
     * goes to the watch under the tile's ref, as its big viewer reads it.
     */
    @Test
    @Config(application = PhoneApp.class, shadows = RenderedPage.class)
    public void loadedPageIsCapturedAndSentToTheWatch() {
        Watch.setUp();
        ShortcutItem tile = new ShortcutItem("w1", "webpage");
        WidgetSettings settings = tile.createDataObject();
        settings.setUrl("127.0.0.1:8080/news");
        tile.setData(settings);
        tile.saveWebPage(Watch.app(), false);
        Robolectric.buildService(SlideViewService2.class).create().startCommand(0, 1);
        Watch.fromPeer("UpateWebPage", "w1");
        WebView web = SlideViewService2.instance.slideState.webView;
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        String sent = Watch.sent.get(Watch.sent.size() - 1);
        assertTrue(sent.startsWith("BigBitmap/"));
        assertEquals("webpagew1", AppUtils.extractField(sent, "info"));
        assertEquals(120, AppUtils.decodeBitmap(AppUtils.extractField(sent, "data")).getHeight());
    }

    /** The web engine, which Robolectric lacks, as it draws a loaded page 40 by 120. */
    @Implements(WebView.class)
    public static class RenderedPage extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            picture.beginRecording(40, 120).drawColor(Color.BLUE);
            picture.endRecording();
            return picture;
        }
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
