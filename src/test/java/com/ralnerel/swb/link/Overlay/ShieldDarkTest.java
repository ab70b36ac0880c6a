package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.Watch;
import com.ralnerel.swb.smartwearapp.WatchApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shield over the screen and the ultra-dark overlay (LockScreenOverlayService2). */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchApp.class)
public class ShieldDarkTest {

    @Before
    public void setUp() {
        Watch.setUp();
        Watch.start("lock", LockScreenOverlayService2.class);
    }

    /** A tile of the watch's panel, tapped. */
    static void tile(String tag) {
        new ItemIcon("1;0;0", new ItemAction(tag, Watch.app())).launch(Watch.app());
        Watch.idle();
    }

    static void drag(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
        for (int i = 1; i < xs.length - 1; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, xs[xs.length - 1], 100, 0));
        Watch.idle();
    }

    @Test
    public void shieldTileCoversTheScreenUntilALeftThenRightSwipe() {
        tile("shield");
        LockScreenOverlayView shield = Watch.shown(LockScreenOverlayView.class).get(0);
        assertTrue(AppUtils.getPrefBoolean(Watch.app(), "wearshieldon", false));
        assertTrue(Watch.sent.contains("shield/1"));

        Watch.start("slide", SlideViewService3.class);
        MyApp.openActivityNamed("widgetpanel");
        Watch.pause(1600);
        drag(shield, 200, 210, 190);
        assertEquals(View.VISIBLE, SlideViewService3.pagerView.getVisibility());
        drag(shield, 250, 150, 20, 200, 260);
        assertEquals(View.GONE, SlideViewService3.pagerView.getVisibility());

        shield.layout = new RelativeLayout(Watch.app());
        tile("shield");
        assertFalse(Watch.windows().contains(shield));
        assertTrue(Watch.sent.contains("shield/0"));
        // the removed shield hears no more of its messages
        Watch.local("LockScreenAppOverlayView", "hide");
        assertEquals(View.VISIBLE, shield.layout.getVisibility());
    }

    static int brightness() {
        return Settings.System.getInt(Watch.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    /** The dark tile dims the backlight to the screen-on level, and gives the user's level back. */
    @Test
    public void darkTileDimsToTheScreenOnLevel() {
        tile("darkon0100");
        assertTrue(DarkOverlayView.activated);
        assertEquals(127, brightness());
        tile("darkon0100");
        assertFalse(DarkOverlayView.activated);
        assertEquals(200, brightness());
    }

    /** With ultra-dark off, the start and the screen turning on leave the user's level alone. */
    @Test
    public void darkOffLeavesTheUsersLevel() {
        Watch.screen(true);
        assertEquals(200, brightness());
    }

    /** Below 0 % the overlay darkens past the backlight's minimum; the screen-off level applies when it is off. */
    @Test
    public void levelsBelowZeroDarkenThroughTheOverlay() {
        AppUtils.setBrightnessLevel(true, -40);
        AppUtils.setBrightnessLevel(false, 30);
        tile("dark0100");
        View dark = Watch.shownOrHidden(DarkOverlayView.class).get(0).findViewById(R.id.dark);
        assertEquals(0.4f, dark.getAlpha(), 0.001f);
        Watch.screen(false);
        assertEquals(0.7f, dark.getAlpha(), 0.001f);
    }
}
