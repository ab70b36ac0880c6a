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

/** The watch's overlay services, started one by one once the first-run handshake is done. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
public class WatchServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void watchWithBattery() {
        Host.battery();
    }

    @Test
    public void afterTheHandshakeTheOverlayServicesStartOneByOne() {
        Host.handshake();
        List<Class<?>> started = Host.boot();
        assertTrue(AppUtils.getPrefBoolean(app, "firststartdone", false));
        int launch = started.indexOf(LaunchActivity.class);
        assertTrue(launch >= 0);
        List<Class<?>> chain = started.subList(launch, started.size());
        int touch = chain.indexOf(TouchAreaService.class), lock = chain.indexOf(LockScreenOverlayService2.class),
                grid = chain.indexOf(AppGridService.class), widgets = chain.indexOf(WidgetsService.class);
        assertTrue(chain.toString(), 0 < touch && touch < lock && lock < grid && grid < widgets);
        assertTrue(AppUtils.isServiceRunning(app, SendMessageService.class) && AppUtils.isServiceRunning(app, ScreenOnOffService.class));
        assertEquals(app.getString(R.string.swsready), ShadowToast.getTextOfLatestToast());
        // the default page set is made on this pass, so the next start adds the widget panel service
        assertTrue(!AppUtils.getPrefString(app, "ItemPageSet1", "").equals(""));
    }
}
