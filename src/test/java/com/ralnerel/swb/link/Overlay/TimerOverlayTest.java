package com.ralnerel.swb.link.Overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.PageSet;
import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.MyApp;
import com.ralnerel.swb.smartwearapp.R;
import com.ralnerel.swb.smartwearapp.Watch;
import com.ralnerel.swb.smartwearapp.WatchApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** Timers on the watch and the overlay setup screens (timer alert, timeout picker, brightness). */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchApp.class)
public class TimerOverlayTest {

    @Before
    public void setUp() {
        Watch.setUp();
        Watch.start("lock", LockScreenOverlayService2.class);
    }

    /**
     * The watch's panel holds a countdown tile in its first slot (as the phone's editor stores it);
     * the panel is opened and the tile's view returned.
     */
    static View countdownTile(long ms) {
        AppUtils.createDefaultPageSet(Watch.app());
        PageSet set = AppUtils.loadPageSet(Watch.app(), "1", true);
        ItemIcon first = (ItemIcon) set.getFirstItem().getIconList().get(0);
        ItemIcon timer = new ItemIcon(first.getRef(), new TimerItem("countdown", String.valueOf(ms)));
        timer.setLocationString(first.getLocation());
        set.getFirstItem().getIconList().set(0, timer);
        AppUtils.savePageSet(Watch.app(), set);
        Watch.start("slide", SlideViewService3.class);
        MyApp.openActivityNamed("widgetpanel");
        Watch.idle();
        ViewGroup icons = (ViewGroup) SlideViewService3.pagerView.findViewById(R.id.icones);
        return icons.getChildAt(0).findViewById(R.id.r2);
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 10, 0));
        Watch.idle();
    }

    @Test
    public void countdownTileRunsAndItsAlarmFlashesTheAlert() throws Exception {
        View tile = countdownTile(5000);
        TextView shown = (TextView) ((View) tile.getParent()).findViewById(R.id.bigtext);
        assertEquals("0:05", shown.getText().toString());
        tap(tile);
        AlarmManager alarms = (AlarmManager) Watch.app().getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        long delay = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(String.valueOf(delay), delay > 4000 && delay <= 5000);
        Watch.pause(1100);
        assertNotEquals("0:05", shown.getText().toString());

        alarm.operation.send();
        Watch.idle();
        OverlayActivityView alert = Watch.shown(OverlayActivityView.class).get(0);
        assertEquals("0:05", ((TextView) alert.findViewById(R.id.timertext)).getText().toString());
        assertEquals(255, ShieldDarkTest.brightness());
    }

    /** Two countdowns started together each get their alarm; stopping one leaves the other's. */
    @Test
    public void eachCountdownHasItsOwnAlarm() {
        TimerItem first = new TimerItem("countdown", "60000"), second = new TimerItem("countdown", "90000");
        first.attachToApp(Watch.app());
        second.attachToApp(Watch.app());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Watch.app().getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        first.attachToApp(Watch.app());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    /** The number wheels of a picker (minutes and seconds here), in their order. */
    static List<NumberPicker> wheels(View view) {
        List<NumberPicker> result = new ArrayList<NumberPicker>();
        if (view instanceof NumberPicker) result.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) result.addAll(wheels(((ViewGroup) view).getChildAt(i)));
        }
        return result;
    }

    static Button button(View view, int text) {
        List<View> found = new ArrayList<View>();
        view.findViewsWithText((ArrayList<View>) (List) found, Watch.app().getString(text), View.FIND_VIEWS_WITH_TEXT);
        return (Button) found.get(0);
    }

    /** The stay-on tile opens the timeout picker at the stored seconds; the one picked is saved in seconds. */
    @Test
    public void stayOnTilePicksTheTimeoutInMinutesAndSeconds() {
        AppUtils.putInt(Watch.app(), "stayontimeout", 125);
        ShieldDarkTest.tile("quick_stayon");
        OverlayActivityView picker = Watch.shown(OverlayActivityView.class).get(0);
        List<NumberPicker> wheels = wheels(picker);
        assertEquals(2, wheels.get(1).getValue());
        assertEquals(5, wheels.get(2).getValue());

        wheels.get(1).setValue(3);
        wheels.get(2).setValue(0);
        button(picker, android.R.string.ok).performClick();
        Watch.idle();
        assertEquals(180, AppUtils.getIntPref(Watch.app(), "stayontimeout", 0));
        assertFalse(Watch.windows().contains(picker));
    }

    /** The brightness tile's dialog: a drag up raises the screen-on level, the check mark keeps it. */
    @Test
    public void brightnessTileDragsTheLevelAndKeepsIt() {
        ShieldDarkTest.tile("watchluminosity");
        OverlayActivityView dialog = Watch.shown(OverlayActivityView.class).get(0);
        long t = SystemClock.uptimeMillis();
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 0, 0));
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.tlevel)).getText().toString());
        assertEquals(255, ShieldDarkTest.brightness());

        dialog.findViewById(R.id.check).performClick();
        Watch.idle();
        assertEquals(100, AppUtils.getBrightnessLevel(true));
        assertFalse(Watch.windows().contains(dialog));
    }
}
