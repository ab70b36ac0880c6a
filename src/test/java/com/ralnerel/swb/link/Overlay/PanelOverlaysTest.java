package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.Watch;
import com.ralnerel.swb.smartwearapp.WatchApp;
import com.ralnerel.swb.smartwearapp.WearActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The widget panel pager, the widget groups and the media player host (SlideViewService3, WidgetsService). */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchApp.class)
public class PanelOverlaysTest {

    @Before
    public void setUp() {
        Watch.setUp();
    }

    @Test
    public void openShowsThePanelPagerWindow() {
        Watch.start("slide", SlideViewService3.class);
        MyApp.openActivityNamed("widgetpanel");
        Watch.idle();
        assertTrue(Watch.windows().contains(SlideViewService3.pagerView));
        assertEquals(View.VISIBLE, SlideViewService3.pagerView.getVisibility());
        ViewPager pager = (ViewPager) SlideViewService3.pagerView.getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(8, ((ViewGroup) pager.getChildAt(0).findViewById(R.id.icones)).getChildCount());
    }

    /** The phone's battery preset as a widget group. */
    static PageSet preset() throws Exception {
        java.io.InputStream in = Watch.app().getAssets().open("presets/battery.txt");
        return new PageSet(Watch.app(), "", new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next(), true);
    }

    /** The phone sends a widget group under a new ref, and the list of groups in use with it alone. */
    static String sendWidgetGroup(PageSet group) {
        String ref = "-1;" + (++groups);
        Watch.fromPeer("WidgetGroupData", group.serializeWithItems(Watch.app()).replace("-1;0", ref));
        Watch.fromPeer("WidgetGroupList", ref);
        return ref;
    }

    static int groups;

    /** A group with its background shown slides in as a panel; one without floats as its icons. */
    @Test
    public void widgetGroupOpensAsPanelOrFloatingIcons() throws Exception {
        String panelRef = sendWidgetGroup(preset());
        PageSet floating = preset();
        floating.setVisible(false);
        String floatingRef = sendWidgetGroup(floating);
        Watch.fromPeer("WidgetGroupList", panelRef + "::widgetpanel::" + floatingRef);
        Watch.start("slide", SlideViewService3.class);
        Watch.start("widget", WidgetsService.class);

        MyApp.openActivityNamed("widgetgroup", panelRef);
        Watch.idle();
        SlideItemView panel = Watch.shown(SlideItemView.class).get(0);
        assertEquals(panelRef, panel.getRef());
        assertEquals(1, ((ViewGroup) panel.getChildAt(0).findViewById(R.id.icones)).getChildCount());
        assertEquals(0, Watch.shown(OverlayListener.class).size());

        MyApp.openActivityNamed("widgetgroup", floatingRef);
        Watch.idle();
        assertEquals(1, Watch.shown(OverlayListener.class).size());
    }

    /** The floating widgets the phone sends show on the watch. */
    @Test
    public void widgetListFromThePhoneShowsItsWidgets() throws Exception {
        Watch.start("widget", WidgetsService.class);
        ItemIcon widget = (ItemIcon) preset().getFirstItem().getIconList().get(0);
        Watch.fromPeer("WidgetListUpdate", widget.serialize());
        assertEquals(widget.getRef(), Watch.shownOrHidden(OverlayListener.class).get(0).getItemIcon().getRef());
    }

    /** While the watch entry is open, the phone drops a floating group from the list in use: it no longer opens. */
    @Test
    public void groupDroppedFromTheListNoLongerOpens() throws Exception {
        PageSet group = preset();
        group.setVisible(false);
        String kept = sendWidgetGroup(group), dropped = sendWidgetGroup(group);
        Watch.fromPeer("WidgetGroupList", kept + "::widgetpanel::" + dropped);
        Watch.start("widget", WidgetsService.class);
        AppUtils.putBoolean(Watch.app(), "doshowpanels", false); // as the boot leaves it: the entry stays open
        Robolectric.buildActivity(WearActivity2.class).setup();

        Watch.fromPeer("WidgetGroupList", kept);
        MyApp.openActivityNamed("widgetgroup", dropped);
        Watch.idle();
        assertEquals(0, Watch.shown(OverlayListener.class).size());
        MyApp.openActivityNamed("widgetgroup", kept);
        Watch.idle();
        assertEquals(1, Watch.shown(OverlayListener.class).size());
    }

    /** The same for a group shown as a panel: the slide panel drops it and keeps the other. */
    @Test
    public void panelGroupDroppedFromTheListLeavesTheSlidePanel() throws Exception {
        String kept = sendWidgetGroup(preset()), dropped = sendWidgetGroup(preset());
        Watch.fromPeer("WidgetGroupList", kept + "::widgetpanel::" + dropped);
        Watch.start("slide", SlideViewService3.class);
        AppUtils.putBoolean(Watch.app(), "doshowpanels", false);
        Robolectric.buildActivity(WearActivity2.class).setup();

        Watch.fromPeer("WidgetGroupList", kept);
        MyApp.openActivityNamed("widgetgroup", dropped);
        Watch.idle();
        assertEquals(0, Watch.shown(SlideItemView.class).size());
        MyApp.openActivityNamed("widgetgroup", kept);
        Watch.idle();
        assertEquals(kept, Watch.shown(SlideItemView.class).get(0).getRef());
    }

    @Test
    public void autoOnGroupShowsOnScreenOnUntilItsTimeout() throws Exception {
        PageSet group = preset();
        group.setAutoOnActive(true);
        group.setTimeoutEnabledOn(true);
        group.setTimeoutOn(5);
        group.setVisible(false);
        sendWidgetGroup(group);
        Watch.start("widget", WidgetsService.class);
        Watch.screen(true);
        int icons = Watch.shown(OverlayListener.class).size();
        assertTrue(icons > 0);
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(icons, Watch.shown(OverlayListener.class).size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, Watch.shown(OverlayListener.class).size());
    }

    /** The media player tile opens the music remote; a tap on its button is a play/pause for the phone. */
    @Test
    public void musicRemoteSendsPlayPauseToThePhone() {
        Watch.start("slide", SlideViewService3.class);
        ShieldDarkTest.tile("mediaplayer");
        SlideMusicView player = Watch.shown(SlideMusicView.class).get(0);
        View button = player.findViewById(R.id.playPauseButton);
        long t = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 20, 20, 0));
        Watch.idle();
        assertTrue(Watch.sent.toString(), Watch.sent.contains("MediaControlRequest/togglepause"));
    }
}
