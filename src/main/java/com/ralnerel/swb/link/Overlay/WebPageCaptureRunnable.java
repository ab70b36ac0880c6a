/*
 * Runs four seconds after a WebView progress report. It acts only when that report was 100 percent
 * and the overlay still has pageLoading set. It renders the page into a bitmap, caps and scales
 * the height, and writes a JPEG copy to external storage. It then saves the bitmap under a page
 * key, sends it as a BigBitmap value, and tells SlideViewService2 to close. Because pageLoading is
 * cleared first, only the first qualifying task for a load does this work.
 */
package com.ralnerel.swb.link.Overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.webkit.WebView;

import com.ralnerel.swb.smartwearapp.AppUtils;

import java.io.FileOutputStream;

class WebPageCaptureRunnable implements Runnable {
    final WebPageChromeClient chromeClient;
    final int progress;
    final WebView view;

    WebPageCaptureRunnable(WebPageChromeClient chromeClient, int progress, WebView view) {
        this.chromeClient = chromeClient;
        this.progress = progress;
        this.view = view;
    }

    @Override
    public void run() {
        if ((progress == 100) & (chromeClient.overlay.pageLoading)) {
            // Cleared before the heavy work, so any other pending capture tasks for this load find
            // it false and skip.
            chromeClient.overlay.pageLoading = false;
            AppUtils.log(chromeClient.overlay.context, chromeClient.overlay.logTag, "onProgressChanged", "onPageFinished");
            Picture picture = view.capturePicture();
            int height = picture.getHeight();
            AppUtils.logValue(chromeClient.overlay.context, chromeClient.overlay.logTag, "maxsize2", chromeClient.overlay.maxSize);
            // The drawing surface is at most three times maxSize tall, and any content below that
            // is cut off. For example, with maxSize 2048 a 10000-pixel page is drawn into 6144
            // rows.
            if (height > chromeClient.overlay.maxSize * 3) height = chromeClient.overlay.maxSize * 3;
            Bitmap b = Bitmap.createBitmap(picture.getWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            AppUtils.logValue(chromeClient.overlay.context, chromeClient.overlay.logTag, "picture.getHeight()", picture.getHeight());
            AppUtils.logValue(chromeClient.overlay.context, chromeClient.overlay.logTag, "picture.getWidth()", picture.getWidth());
            picture.draw(c);

            // The bitmap is then scaled to exactly maxSize tall, keeping the aspect ratio with
            // integer division. For example, 1080x6144 with maxSize 2048 gives 2048*1080/6144 =
            // 360, so the result is 360x2048.
            if (b.getHeight() > chromeClient.overlay.maxSize) {
                int newWidth = (chromeClient.overlay.maxSize * b.getWidth()) / b.getHeight();
                b = Bitmap.createScaledBitmap(b, newWidth, chromeClient.overlay.maxSize, false);
            }

            FileOutputStream fos = null;
            // Errors from writing this file copy are caught and dropped, so the save and send
            // below still run.
            try {
                fos = new FileOutputStream("mnt/sdcard/yahoo000.jpg");
                if (fos != null) {
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                }
            } catch (Exception e) {
            }
            // The bitmap is stored under "webpage" plus pageUrl and goes to the watch under that
            // name as a one-part BigBitmap, then SlideViewService2 is told to close.
            String key = "webpage" + chromeClient.overlay.pageUrl;
            AppUtils.saveBitmap(chromeClient.overlay.context, b, key);
            AppUtils.sendValue(chromeClient.overlay.context, "BigBitmap", "::info::" + key + "::info::::index::1::index::"
                    + "::indexmax::1::indexmax::::data::" + AppUtils.encodeBitmap(b) + "::data::");
            AppUtils.sendMessage(chromeClient.overlay.context, "SlideViewService2", "Message", "close");
        }
    }
}
