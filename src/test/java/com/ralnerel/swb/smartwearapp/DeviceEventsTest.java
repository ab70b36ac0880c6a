package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.Receivers.AlarmReceiver;
import com.ralnerel.swb.link.Receivers.HarmonyService;
import com.ralnerel.swb.link.Receivers.ScreenOnOffService;
import com.ralnerel.swb.link.items.TimerItem;
import com.ralnerel.swb.link.notifications.WearMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Screen on/off and battery changes (ScreenOnOffService, J104) and the app's alarms (AlarmReceiver, J107). */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    @Before
    public void battery() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
    }

    @After
    public void unregister() {
        for (BroadcastReceiver receiver : receivers) LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
    }

    /** The Message extras of the local broadcasts to target (the message type for the peer's "Send"). */
    private List<String> local(String target) {
        final List<String> messages = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String message = intent.getStringExtra("Message");
                messages.add("Send".equals(message) ? new WearMessage(context, intent.getStringExtra("Data")).getMessageText() : message);
            }
        };
        receivers.add(receiver);
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(target));
        return messages;
    }

    /** The app as it starts on a watch past its first run. */
    private void watchStarted() {
        AppUtils.putPref(app, "devicetype", "2");
        AppUtils.writeBool("firststartdone", true);
        ((MyApp) app).onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** J104 on the phone: screen on asks the watch for its state and starts HarmonyService. */
    @Test
    public void phoneScreenOnAsksTheWatchStateAndStartsHarmony() {
        AppUtils.putPref(app, "devicetype", "0");
        List<String> peer = local("SendMessageService");
        Robolectric.setupService(ScreenOnOffService.class);
        send(Intent.ACTION_SCREEN_ON);

        assertTrue(peer.contains("getwatchstates"));
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) started.add(service.getComponent().getClassName());
        assertTrue(started.contains(HarmonyService.class.getName()));
    }

    @Test
    public void watchScreenOffAndOnReachTheOverlaysAndBatteryChangesFeedTheEstimator() {
        watchStarted();
        List<String> dark = local("DarkAppView");
        List<String> lock = local("LockScreenOverlayService");
        Robolectric.setupService(ScreenOnOffService.class);
        send(Intent.ACTION_SCREEN_OFF);
        send(Intent.ACTION_SCREEN_ON);
        assertEquals(Arrays.asList("screenoff", "screenon"), dark);
        assertTrue(lock.contains("refresh"));

        MyApp.initWatchInfo();
        int readings = MyApp.watchInfo.size2();
        nextMillisecond();
        send(Intent.ACTION_BATTERY_CHANGED);
        assertEquals(readings + 1, MyApp.watchInfo.size2());
    }

    /** J107: a countdown's alarm, when it fires, shows the timer's flash message on the watch. */
    @Test
    public void timerAlarmShowsTheFlashMessage() {
        watchStarted();
        TimerItem timer = new TimerItem("countdown", "60");
        MyApp.setOnetimeTimer(timer, 60000);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("flashmessage", MyApp.currentOverlayName);
        assertEquals(timer.getRef(), new TimerItem(MyApp.overlayBox.getString("ItemTime")).getRef());
    }

    @Test
    public void batteryObserverAlarmAddsAReading() {
        watchStarted();
        MyApp.initWatchInfo();
        int readings = MyApp.watchInfo.size2();
        nextMillisecond();
        app.sendBroadcast(new Intent(app, AlarmReceiver.class).putExtra("action", "BatteryObserver"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(readings + 1, MyApp.watchInfo.size2());
    }

    /** Readings are keyed by the wall-clock millisecond: the next one must come in a later one. */
    private static void nextMillisecond() {
        long now = System.currentTimeMillis();
        while (System.currentTimeMillis() == now) Thread.yield();
    }
}
