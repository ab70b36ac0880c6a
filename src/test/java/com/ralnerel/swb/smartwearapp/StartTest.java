package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ralnerel.swb.link.items.AppItem;
import com.ralnerel.swb.link.items.StringListBox;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone's first start: install screen, the watch's handshake, then the hub. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the activity an intent names, as the system would, and lets 6 s of its timers run. */
    private Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return activity;
    }

    private static String watchCommand(String action) {
        return new StringListBox("action", action).toJson();
    }

    @org.junit.Before
    public void phoneWithBattery() {
        // every web call of a run goes to this machine
        AppUtils.putPref(app, "webservicehost", "http://127.0.0.1:9");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
    }

    /** The install asks the watch for the icon of each of its apps, and ends once they are here. */
    @Test
    public void firstRunInstallEndsInTheHub() throws Exception {
        Outbox outbox = Outbox.open();
        Activity first = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals(StartActivity.class, first.getClass());
        assertEquals(app.getString(R.string.duringinstall), ((TextView) first.findViewById(R.id.texttip2)).getText().toString());

        // The watch app starts: "/start" opens the wait screen, then the watch's first run reports its install.
        Peer.deliver("/start");
        Activity wait = start(shadowOf(app).getNextStartedActivity());
        assertEquals(FirstLaunch.class, wait.getClass());
        Peer.deliver("remoteallApp", new AppItem("Maps", "org.example.maps", "org.example.maps.Main").toJsonString()
                + "::oneapp::" + new AppItem("Clock", "org.example.clock", "org.example.clock.Main").toJsonString());
        Peer.deliver("RemoteH", watchCommand("WearInstalled"));
        assertTrue(outbox.sent.contains("RequestAppBitmap/org.example.maps:org.example.maps.Main"));
        assertTrue(outbox.sent.contains("RequestAppBitmap/org.example.clock:org.example.clock.Main"));
        assertFalse(AppUtils.getPrefBoolean(app, "firstlaunchdone", false));
        String icon = AppUtils.encodeBitmap(android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888));
        Peer.deliver("NewAppBitmap", "org.example.maps:org.example.maps.Main:data:" + icon);
        Peer.deliver("NewAppBitmap", "org.example.clock:org.example.clock.Main:data:" + icon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null && !next.getComponent().getClassName().endsWith("PhoneActivity")) {
            start(next);
        }
        assertTrue(AppUtils.getPrefBoolean(app, "AppInstalled", false));
        assertTrue(AppUtils.getPrefBoolean(app, "firstlaunchdone", false));
        assertEquals(PhoneActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Once installed, the launcher opens the hub: toolbar, the drawer's entries and the panel editor, under its title. */
    @Test
    public void installedStartOpensTheHub() throws Exception {
        AppUtils.setFlag("AppInstalled", true);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent hub = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneActivity.class.getName(), hub.getComponent().getClassName());
        PhoneActivity phone = (PhoneActivity) start(hub);
        String[] titles = app.getResources().getStringArray(R.array.navigation_drawer_items_array);
        android.view.ViewGroup drawer = phone.findViewById(R.id.drawer);
        StringBuilder shown = new StringBuilder();
        collectTexts(drawer, shown);
        for (int i = 1; i <= 8; i++) assertTrue(titles[i], shown.toString().contains(titles[i]));
        assertTrue(phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof PieSettingsFragment);
        Screens.drawer(phone, 8);
        Screens.drawer(phone, 1);
        assertEquals(titles[1], ((android.support.v7.widget.Toolbar) phone.findViewById(R.id.my_awesome_toolbar)).getTitle().toString());
    }

    private static void collectTexts(android.view.View view, StringBuilder out) {
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
