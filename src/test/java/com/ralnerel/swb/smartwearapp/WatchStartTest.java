package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.ralnerel.swb.link.Overlay.AppGridService;
import com.ralnerel.swb.link.Overlay.LockScreenOverlayService2;
import com.ralnerel.swb.link.Overlay.SlideViewService3;
import com.ralnerel.swb.link.Overlay.TouchAreaService;
import com.ralnerel.swb.link.Overlay.WidgetsService;
import com.ralnerel.swb.link.Receivers.ScreenOnOffService;
import com.ralnerel.swb.link.Receivers.SendMessageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The watch's boot (J103): on a watch it opens the watch entry, on a phone it starts the screen service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
public class WatchStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void watchWithBattery() {
        Host.battery();
    }

    @Test
    public void bootOnAWatchOpensTheWatchEntry() {
        List<Class<?>> started = Host.boot();
        assertEquals("2", AppUtils.getPrefString(app, "devicetype", ""));
        assertTrue(started.contains(WearActivity2.class));
        // the first run reports the install and waits for the phone's apps
        assertTrue(AppUtils.getPrefBoolean(app, "firstlaunchstarted", false));
        assertTrue(!started.contains(LaunchActivity.class));
    }

    @Test
    @Config(qualifiers = "en")
    public void bootOnAPhoneStartsTheScreenService() {
        List<Class<?>> started = Host.boot();
        assertEquals("0", AppUtils.getPrefString(app, "devicetype", ""));
        assertTrue(started.contains(ScreenOnOffService.class));
        assertTrue(!started.contains(WearActivity2.class));
    }
}
