package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.ralnerel.swb.link.Overlay.AppOverlayService;
import com.ralnerel.swb.link.Overlay.FlashLightView;
import com.ralnerel.swb.link.Overlay.HotZoneLeftView;
import com.ralnerel.swb.link.Overlay.HotZoneRightView;
import com.ralnerel.swb.link.Overlay.LockScreenOverlayService2;
import com.ralnerel.swb.link.items.CompassItem;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The watch screen kept on, the flashlight and hot zone, brightness, and the sensors. */
@RunWith(RobolectricTestRunner.class)
@Config(application = WatchApp.class)
public class ScreenSensorsTest {

    @Before
    public void setUp() {
        Watch.setUp();
    }

    @Test
    public void screenStaysOnForTheSetTimeoutAfterWaking() {
        AppUtils.putInt(Watch.app(), "stayontimeout", 10);
        Watch.screen(true);
        PowerManager.WakeLock lock = MyApp.wakeLock;
        assertTrue(lock.isHeld());
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertTrue(lock.isHeld());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(lock.isHeld());
    }

    /** A wake during the stay-on time starts it again; the earlier release no longer applies. */
    @Test
    public void wakingAgainRestartsTheStayOnTime() {
        AppUtils.putInt(Watch.app(), "stayontimeout", 10);
        Watch.screen(true);
        Watch.pause(5);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Watch.screen(false);
        Watch.screen(true);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(MyApp.wakeLock.isHeld());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(MyApp.wakeLock.isHeld());
    }

    static int brightness() {
        return Settings.System.getInt(Watch.app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    static void touch(View view, float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Watch.idle();
    }

    /** The flashlight tile: a white screen at full brightness, dimmed by a drag; the level is kept for next time. */
    @Test
    public void flashlightTileLightsTheScreenAndKeepsItsLevel() {
        Watch.start("lock", LockScreenOverlayService2.class);
        ItemIcon tile = new ItemIcon("1;0;0", new ItemAction("quick_flashlight", Watch.app()));
        tile.launch(Watch.app());
        Watch.idle();
        FlashLightView light = Watch.shown(FlashLightView.class).get(0);
        assertEquals(255, brightness());

        touch(light, 100, 100, 0, AppUtils.getScreenWidth(Watch.app()) / 2);
        assertEquals(165, brightness());
        Watch.pause(1600);
        touch(light, 100, 100, 0, 0);
        light.findViewById(R.id.close).performClick();
        Watch.idle();
        assertEquals(View.GONE, light.getVisibility());
        assertEquals(65, AppUtils.getIntPref(Watch.app(), "lastflashlightlevel", 100));
    }

    /** The hot zone sits on the edge the phone sets, moves when it changes, and opens the watch entry. */
    @Test
    public void hotZoneOnTheChosenEdgeOpensTheWatchEntry() {
        Watch.start("lock", LockScreenOverlayService2.class);
        Watch.fromPeer("hotzonepref", "2");
        Peer.deliver("updatehotzone");
        Intent started = Watch.startedService(AppOverlayService.class);
        assertEquals("update", started.getStringExtra("Message"));
        ServiceController<AppOverlayService> zone = Robolectric.buildService(AppOverlayService.class, started).create().startCommand(0, 1);
        HotZoneLeftView left = Watch.shown(HotZoneLeftView.class).get(0);
        touch(left, 5, 100, 0, 0);
        assertEquals(WearActivity2.class.getName(), shadowOf(Watch.app()).getNextStartedActivity().getComponent().getClassName());

        Watch.fromPeer("hotzonepref", "0");
        assertEquals(AppOverlayService.class.getName(), shadowOf(Watch.app()).getNextStoppedService().getComponent().getClassName());
        zone.destroy();
        Robolectric.buildService(AppOverlayService.class, Watch.startedService(AppOverlayService.class)).create().startCommand(0, 1);
        assertTrue(Watch.shownOrHidden(HotZoneLeftView.class).isEmpty());
        assertEquals(1, Watch.shown(HotZoneRightView.class).size());
    }

    /** The phone brightness tile: the slider's percent goes to the phone as a level of 0 to 255, auto as -1. */
    @Test
    public void phoneBrightnessSliderSetsThePhonesLevel() {
        new ItemIcon("1;0;0", new ItemAction("phoneluminosity", Watch.app())).launch(Watch.app());
        Intent opened = shadowOf(Watch.app()).getNextStartedActivity();
        assertEquals("phoneluminosity", opened.getStringExtra("type"));
        SetLuminosityActivity screen = Robolectric.buildActivity(SetLuminosityActivity.class, opened).setup().get();
        ((SeekBar) screen.findViewById(R.id.luminosityvalue)).setProgress(50);
        Watch.idle();
        assertTrue(Watch.sent.contains("quicksetting/phoneluminosity:127"));
        screen.findViewById(R.id.auto).performClick();
        Watch.idle();
        assertTrue(Watch.sent.contains("quicksetting/phoneluminosity:-1"));
    }

    static void sense(int type, float value) {
        SensorManager manager = (SensorManager) Watch.app().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = Shadow.extract(manager);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(type)).setValues(new float[]{value, 0, 0}).setTimestamp(1).build());
        Watch.idle();
    }

    /** The watch's start takes one heart-rate reading and sends it to the phone. */
    @Test
    public void heartRateReadingGoesToThePhone() {
        SensorManager manager = (SensorManager) Watch.app().getSystemService(Context.SENSOR_SERVICE);
        Sensor heart = manager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        ((ShadowSensorManager) Shadow.extract(manager)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(heart).setValues(new float[]{72}).setTimestamp(1).build(), heart);
        Watch.idle();
        assertEquals(72, AppUtils.readInt("HeartRateSensor", 0));
        assertTrue(Watch.sent.contains("HeartRate/72"));
    }

    /** The step counter the watch's start listens to, and the compass a shown compass tile turns on. */
    @Test
    public void stepAndCompassReadingsAreStored() {
        sense(Sensor.TYPE_STEP_COUNTER, 1234);
        assertEquals(1234, AppUtils.readInt("StepCounterSensor", 0));

        Robolectric.buildActivity(WearActivity2.class).setup();
        CompassItem compass = new CompassItem(Watch.app(), "");
        compass.createView(Watch.app(), new ItemIcon("1;0;0", true), 100);
        compass.onResume();
        Watch.idle();
        sense(Sensor.TYPE_ORIENTATION, 183.7f);
        assertEquals(183, AppUtils.getIntPref(Watch.app(), "compassvalue", 0));
    }

    /** A compass tile's timer start turns its compass on. */
    @Test
    public void compassTileTimerStartTurnsTheCompassOn() {
        Robolectric.buildActivity(WearActivity2.class).setup();
        ItemIcon tile = new ItemIcon(Watch.app(), "::ref::1;0;0::ref::::type::Compass::type::", true);
        tile.createView(Watch.app(), 100, null);
        tile.startTimer();
        Watch.idle();
        sense(Sensor.TYPE_ORIENTATION, 183.7f);
        assertEquals(183, AppUtils.getIntPref(Watch.app(), "compassvalue", 0));
    }
}
