package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.Watch;
import com.ralnerel.swb.smartwearapp.WatchApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The keyboard and messaging panel, and the text and address entry on the watch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchApp.class)
public class KeyboardTest {

    @Before
    public void setUp() {
        Watch.setUp();
        Watch.start("widget", WidgetsService.class);
    }

    /** The panel's buttons and suggestions speak to it by these messages. */
    static void button(String row, String index) {
        Watch.local("SlideKeyboardView", "kbbuttons", "type", row, "index", index);
    }

    @Test
    public void tweetTypedOnThePanelGoesToThePhone() {
        MyApp.openActivityNamed("startMessaging", "twitter");
        Watch.idle();
        KeyboardOverlay panel = Watch.shown(KeyboardOverlay.class).get(0);
        assertEquals(View.VISIBLE, panel.getVisibility());

        Watch.local("SlideKeyboardView", "suggestion", "data", "hello");
        button("kbutil1", "3");
        String sent = Watch.sent.get(Watch.sent.size() - 1);
        assertTrue(sent, sent.startsWith("SendingMessage/"));
        StringListBox box = new StringListBox(sent.substring("SendingMessage/".length()));
        assertEquals("twitter", box.getString("provider"));
        assertEquals("hello", box.getString("message"));
        assertTrue(Watch.shown(KeyboardOverlay.class).isEmpty());
    }

    /** While the phone is still sending a tweet, a new one is held back for two minutes. */
    @Test
    public void tweetWhileTheLastIsStillSendingIsHeld() {
        MyApp.openActivityNamed("startMessaging", "twitter");
        Watch.idle();
        Watch.local("SlideKeyboardView", "suggestion", "data", "one");
        button("kbutil1", "3");
        Watch.fromPeer("LastMessagehasBeenSent", new StringListBox("provider", "twitter", "state", "0").toJson());
        int sent = Watch.sent.size();
        MyApp.openActivityNamed("startMessaging", "twitter");
        Watch.idle();
        Watch.local("SlideKeyboardView", "suggestion", "data", "two");
        button("kbutil1", "3");
        assertEquals(sent, Watch.sent.size());
        assertEquals(Watch.app().getString(R.string.notsentyet), ShadowToast.getTextOfLatestToast());
    }

    /** Taps on the ring's letters (a to z around it, from the left going up), as a finger does. */
    static void type(KeyboardOverlay panel, String letters) {
        View ring = panel.findViewById(R.id.touch);
        float center = KeyboardOverlay.ringSize / 2;
        for (char letter : letters.toCharArray()) {
            double angle = Math.toRadians((letter - 'a' + 0.5) * 360 / 26 - 180);
            float x = center + (float) (0.85 * center * Math.cos(angle));
            float y = center + (float) (0.85 * center * Math.sin(angle));
            long t = SystemClock.uptimeMillis();
            ring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            ring.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
        }
        Watch.idle();
    }

    /**
     * The "any web page" tile opens the address entry: an address typed on the ring opens on the
     * phone and here; text that is no address opens nothing.
     */
    @Test
    public void typedAddressOpensOnlyWhenValid() {
        new ItemIcon("1;0;0", new ItemAction("anywebpage", Watch.app())).launch(Watch.app());
        Watch.idle();
        KeyboardOverlay panel = Watch.shown(KeyboardOverlay.class).get(0);
        type(panel, "example");
        button("kbutil1", "3");
        assertEquals(Watch.app().getString(R.string.notvalidurl), ShadowToast.getTextOfLatestToast());
        assertFalse(Watch.sent.toString().contains("OpenWebPage"));

        button("kbweb", "3");
        type(panel, "org");
        button("kbutil1", "3");
        assertTrue(Watch.sent.toString(), Watch.sent.contains("OpenWebPage/example.org"));
        assertEquals("http://example.org", shadowOf(Watch.app()).getNextStartedActivity().getDataString());
    }
}
