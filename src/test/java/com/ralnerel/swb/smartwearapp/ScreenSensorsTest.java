package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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
}
