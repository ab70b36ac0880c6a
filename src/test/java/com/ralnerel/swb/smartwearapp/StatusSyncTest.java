package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.Time;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The phone's state shown on the watch; the battery level asked for and the low-battery alert. */
@RunWith(RobolectricTestRunner.class)
public class StatusSyncTest {
    private Application app;
    private Outbox outbox;
    private final List<String> widgetUpdates = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        outbox = Outbox.open();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                widgetUpdates.add(intent.getStringExtra("updatetype") + " " + intent.getStringExtra("data"));
            }
        }, new IntentFilter("WidgetsService"));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void device(String devicetype) {
        AppUtils.prefs(app).edit().clear().commit();
        AppUtils.putPref(app, "devicetype", devicetype);
        outbox.sent.clear();
        widgetUpdates.clear();
    }

    /** The screen the message started, as the system would start it. */
    private Activity startedScreen() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
    }

    @Test
    public void phoneStateAskedForByTheWatchRedrawsTheChangedTiles() {
        device("0");
        AppUtils.putBoolean(app, "firstlaunchdone", true);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        Outbox.relay("QuickSettingsStateRequest");
        String state = outbox.find("QuickSettingsState");
        assertNotNull(state);
        String snapshot = state.substring("QuickSettingsState/".length());
        assertTrue(snapshot.contains("::wifi::1::") && snapshot.contains("::batlevel::55::"));

        device("2");
        AppUtils.putPref(app, "RemoteSysInfo", snapshot.replace("::wifi::1::", "::wifi::0::"));
        Outbox.relay(state);
        assertEquals(snapshot, AppUtils.getPrefString(app, "RemoteSysInfo", ""));
        assertEquals("updatequicksettings ::wifi::1", widgetUpdates.get(widgetUpdates.size() - 1));
    }

    @Test
    public void stateIsHeldBackRightAfterAToggleOnTheWatchUntilThePhoneAnswers() {
        device("2");
        AppUtils.putBoolean(app, "quickstatechange", true);
        AppUtils.putPref(app, "quickstatechangetime", AppUtils.currentTimeString());
        Outbox.relay("QuickSettingsState/::wifi::1::ring::2");
        assertEquals("", AppUtils.getPrefString(app, "RemoteSysInfo", ""));

        Outbox.relay("QuickSettingsStateOk/::wifi::1::ring::2");
        assertEquals(false, AppUtils.getPrefBoolean(app, "quickstatechange", true));
        Outbox.relay("QuickSettingsState/::wifi::0::ring::2");
        assertEquals("::wifi::0::ring::2", AppUtils.getPrefString(app, "RemoteSysInfo", ""));
    }

    @Test
    public void watchReportsItsStatesAndSensors() {
        device("2");
        Outbox.relay("getwatchstates");
        assertEquals("[watchstatessent]", outbox.sent.toString());

        device("0");
        Outbox.relay("HeartRate/72");
        Outbox.relay("WatchInformations/Round Watch, 44 mm");
        assertEquals(72, (int) AppUtils.getPrefInt(app, "HeartRateSensor", 0));
        assertEquals("Round Watch, 44 mm", AppUtils.getPrefString(app, "WatchInformations", ""));
        assertTrue(widgetUpdates.contains("updatequicksettings "));
    }

    @Test
    public void watchBatteryEstimatorAskedForByThePhoneIsKeptThere() {
        device("2");
        Outbox.relay("RequestBatteryObserver");
        String observer = outbox.find("NewBatteryObserver");

        device("0");
        Outbox.relay(observer);
        assertEquals(5, (int) AppUtils.getPrefInt(app, "watchstatebatterylevel", 9));
        assertEquals("55%", AppUtils.getPrefString(app, "watchtextbatterylevel", ""));
        assertEquals(55, (int) AppUtils.getPrefInt(app, "WatchBattLevel", -1));
    }

    @Test
    public void batteryLevelAskedForIsShownBigOnTheAskingDevice() {
        device("2");
        Outbox.relay("BatteryLevel");
        assertEquals("[BatteryLevelRequest]", outbox.sent.toString());

        device("0");
        Outbox.relay("BatteryLevelRequest");
        String answer = outbox.find("BatteryLevelReceived");
        assertEquals("BatteryLevelReceived/55", answer);

        device("2");
        Outbox.relay(answer);
        Activity screen = startedScreen();
        assertEquals("55 %", ((TextView) screen.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void lowBatteryIsAnnouncedAtMostEveryFiveMinutes() {
        device("0");
        Outbox.relay("LowBattery");
        assertEquals("[LowBatteryRequest/55]", outbox.sent.toString());
        Time now = new Time();
        now.setToNow();
        AppUtils.prefs(app).edit().putLong("Lowbattime", now.toMillis(false) - 60000).commit();
        Outbox.relay("LowBattery");
        assertEquals(1, outbox.sent.size());
        AppUtils.prefs(app).edit().putLong("Lowbattime", now.toMillis(false) - 301000).commit();
        Outbox.relay("LowBattery");
        assertEquals(2, outbox.sent.size());

        device("2");
        Outbox.relay("LowBatteryRequest/12");
        Activity screen = startedScreen();
        assertEquals("Low Battery on Linked", ((TextView) screen.findViewById(R.id.contact)).getText().toString());
        assertEquals("12 %", ((TextView) screen.findViewById(R.id.number)).getText().toString());
    }
}
