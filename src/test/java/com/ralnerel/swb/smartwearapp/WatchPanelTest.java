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

/** The watch entry opens the widget panel once its service runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "watch")
public class WatchPanelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void watchWithBattery() {
        Host.battery();
    }

    @Test
    public void theWatchEntryOpensTheWidgetPanel() {
        Host.handshake();
        Host.boot();
        // the app's next starts run the service chain again; once the default page set exists it adds the panel service
        boolean panelService = false;
        for (int start = 0; start < 3 && !panelService; start++) {
            AppUtils.startActivity(app, LaunchActivity.class);
            for (Object component : Host.runStarted(12)) panelService |= component instanceof SlideViewService3;
        }
        assertTrue(panelService);
        // the watch entry, opened from the watch, shows the widget panel
        AppUtils.startActivity(app, WearActivity2.class);
        Host.runStarted(4);
        boolean panelShown = false;
        android.view.WindowManager windows = (android.view.WindowManager) app.getSystemService(android.content.Context.WINDOW_SERVICE);
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
            panelShown |= view instanceof com.ralnerel.swb.link.Overlay.SlideItemView && view.getVisibility() == View.VISIBLE;
        }
        assertTrue(panelShown);
    }
}
