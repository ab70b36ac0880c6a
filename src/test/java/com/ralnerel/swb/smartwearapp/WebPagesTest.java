package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Picture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ShortcutItem;
import com.ralnerel.swb.link.items.WidgetSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

/** Web pages the phone renders for the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPagesTest.RenderedWebView.class)
public class WebPagesTest {

    /** The browser engine, which this host lacks: the page it shows is 2000 px tall. */
    @Implements(WebView.class)
    public static class RenderedWebView extends ShadowWebView {
        @Implementation
        protected Picture capturePicture() {
            Picture picture = new Picture();
            picture.beginRecording(320, 2000);
            picture.endRecording();
            return picture;
        }
    }

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void newPageIsSavedWithItsAddressAndOpenedAgainFromTheList() {
        List<String> sent = peerMessages();
        PhoneActivity phone = phone().get();
        drawer(phone, 6);
        click(phone.findViewById(R.id.fab));

        AlertDialog urlDialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText url = (EditText) shadowOf(urlDialog).getView();
        url.setText("127.0.0.1:8080/Page.html");
        click(urlDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        WebView page = phone.findViewById(R.id.webView);
        assertEquals("HTTP://127.0.0.1:8080/Page.html", shadowOf(page).getLastLoadedUrl());

        page.scrollTo(0, 500);
        click(phone.findViewById(R.id.save));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String ref = AppUtils.getPrefString(app(), "currentwebpage", "");
        ShortcutItem saved = AppUtils.loadShortcutItem(app(), ref);
        WidgetSettings settings = saved.createDataObject();
        assertEquals("HTTP://127.0.0.1:8080/Page.html", settings.getUrl());
        assertEquals(500, settings.getPositionY());
        assertTrue(sent.contains("newWebPage/" + ref + ":" + saved.serialize()));
        assertTrue(AppUtils.fileExists(app(), app().getString(R.string.webpagespath), "WebPage" + ref + ".jpg"));

        drawer(phone, 6);
        RecyclerView pages = phone.findViewById(R.id.TouchrecyclerView);
        assertEquals(1, pages.getAdapter().getItemCount());
        click(pages.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("HTTP://127.0.0.1:8080/Page.html", ((TextView) phone.findViewById(R.id.url)).getText().toString());
        assertEquals(500, ((WebView) phone.findViewById(R.id.webView)).getScrollY());
    }
}
