package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.Watch;
import com.ralnerel.swb.smartwearapp.WatchApp;
import com.ralnerel.swb.smartwearapp.WearAppsListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The touch-area overlays: a swipe on an edge area launches the item mapped to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchApp.class)
public class TouchAreaTest {

    @Before
    public void setUp() {
        Watch.setUp();
    }

    /** A swipe from (x, y) by (dx, dy) on the view. */
    static void swipe(TouchAreaWidget area, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Watch.idle();
    }

    /** The phone sends an area whose one swipe (zone 1: straight down) opens the app list. */
    static TouchAreaWidget appListArea() {
        SwipeArea area = new SwipeArea(Watch.app(), new ItemIcon("1:2", new ItemAction("applist", Watch.app())));
        Watch.fromPeer("TouchAreasListUpdate", area.serialize());
        Watch.start("touch", TouchAreaService.class);
        TouchAreaWidget widget = Watch.shownOrHidden(TouchAreaWidget.class).get(0);
        assertEquals(area.getTag(), widget.getItemTouchAreaTag());
        return widget;
    }

    @Test
    public void swipeOnAnAreaLaunchesItsItem() {
        swipe(appListArea(), 100, 100, 0, 100);
        assertEquals(WearAppsListActivity.class.getName(),
                shadowOf(Watch.app()).getNextStartedActivity().getComponent().getClassName());
    }

    /** On a watch with no touch area, the phone's first state update reaches the service's (no) icons. */
    @Test
    public void phoneStateWithNoAreaIsHeard() {
        Watch.start("touch", TouchAreaService.class);
        Watch.fromPeer("QuickSettingsState", "::wifi::1::");
        assertEquals(0, TouchAreaService.iconWidgets.size());
    }

    /** A swipe that stays inside the item's radius (15% of the screen) launches nothing. */
    @Test
    public void shortSwipeLaunchesNothing() {
        swipe(appListArea(), 100, 100, 0, 40);
        assertNull(shadowOf(Watch.app()).getNextStartedActivity());
    }

    /** Icons taken off with their areas no longer hear the widget updates. */
    @Test
    public void clearedIconsHearNoMoreWidgetUpdates() {
        TouchAreaWidget area = appListArea();
        TouchAreaService.instance.selectArea(area.getItemTouchAreaTag(), true);
        OverlayListener icon = (OverlayListener) TouchAreaService.iconWidgets.get(0);
        TouchAreaService.instance.clearAllWidgets();
        String heard = icon.lastId;
        AppUtils.refreshWidgets(Watch.app());
        Watch.idle();
        assertEquals(heard, icon.lastId);
    }
}
