package com.ralnerel.swb.link.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IInterface;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.ralnerel.swb.link.notifications.WearMessage;
import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.Peer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowServiceManager;

/** The phone's system broadcasts: packages (J108), calls (J109), SMS (J110), Wi-Fi (J111) and the others (J112). */
@RunWith(RobolectricTestRunner.class)
public class PhoneBroadcastsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Messages handed to SendMessageService for the watch, as "Type/Data". */
    private final List<String> peer = new ArrayList<>();
    private final List<String> harmony = new ArrayList<>();
    private final BroadcastReceiver local = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("HarmonyService")) {
                harmony.add(intent.getStringExtra("Message"));
            } else if ("Send".equals(intent.getStringExtra("Message"))) {
                WearMessage message = new WearMessage(context, intent.getStringExtra("Data"));
                peer.add(message.getMessageText() + "/" + message.getMessageData());
            }
        }
    };

    @Before
    public void phone() {
        AppUtils.putPref(app, "devicetype", "0");
        AppUtils.putPref(app, "webservicehost", "http://127.0.0.1:9");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        IntentFilter targets = new IntentFilter("SendMessageService");
        targets.addAction("HarmonyService");
        LocalBroadcastManager.getInstance(app).registerReceiver(local, targets);
    }

    @After
    public void unregister() {
        LocalBroadcastManager.getInstance(app).unregisterReceiver(local);
        SendMessageService.wearableClient = null;
    }

    /** App-list refreshes run at once; the watch is known, so a message sent meanwhile does not wait for it. */
    private static void tasksInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SendMessageService.wearableClient = new com.google.android.gms.wearable.Node() {
            public String getId() { return "watchnode"; }
            public String getDisplayName() { return "Watch"; }
            public boolean isNearby() { return true; }
        };
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean sentStartingWith(String prefix) {
        for (String message : peer) if (message.startsWith(prefix)) return true;
        return false;
    }

    /**
     * A package broadcast, delivered to the receivers the manifest resolves for it (Robolectric's
     * sendBroadcast drops the filter's "package" scheme, so it would reach none).
     */
    private void packageBroadcast(String action, String pkg) throws Exception {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
        }
    }

    private void installLauncherApp(String pkg) {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** J108: an installed app enters the app list 30 s later. */
    @Test
    public void installedPackageRefreshesTheAppList() throws Exception {
        tasksInline();
        installLauncherApp("com.example.notes");
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        assertFalse(AppUtils.getPrefString(app, "AllApp", "").contains("com.example.notes"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(AppUtils.getPrefString(app, "AllApp", "").contains("com.example.notes"));
    }

    /** An update (removed, then added again) leaves the list alone; a removal refreshes it 180 s later. */
    @Test
    public void updateKeepsTheAppListAndRemovalRefreshesIt() throws Exception {
        tasksInline();
        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes");
        packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        assertEquals("", AppUtils.getPrefString(app, "AllApp", ""));

        packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.maps");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(180));
        assertTrue(AppUtils.getPrefString(app, "AllApp", "").contains(app.getPackageName()));
    }

    /** J109: a phone state change sends the missed calls to the watch, unless call notifications are off. */
    @Test
    public void phoneStateSendsTheMissedCalls() {
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertTrue(sentStartingWith("missedcallsupdate/"));

        peer.clear();
        AppUtils.putBoolean(app, "CallNotificationEnable", false);
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertFalse(sentStartingWith("missedcallsupdate/"));
    }

    /** J110 in: an SMS from 5551234 saying "hi" (a GSM deliver PDU) is forwarded to the watch. */
    @Test
    public void incomingSmsIsForwardedToTheWatch() {
        String hex = "00040781551532F4000021101121436500" + "02E834";
        byte[] pdu = new byte[hex.length() / 2];
        for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        send(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}).putExtra("format", "3gpp"));

        assertTrue(sentStartingWith("NewNotification/"));
        String notification = peer.get(peer.size() - 1);
        assertTrue(notification.contains("::message::hi::message::"));
        assertTrue(notification.contains("::contact::5551234::contact::"));
    }

    /** J110 out: the watch's SMS request is sent, and a failure reported by SMS_SENT is marked. */
    @Test
    public void smsFromTheWatchIsSentAndItsFailureMarked() throws Exception {
        // a phone with telephony and its SMS service
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        Class<?> isms = Class.forName("com.android.internal.telephony.ISms");
        Object service = Proxy.newProxyInstance(isms.getClassLoader(), new Class<?>[]{isms}, (proxy, method, args) ->
                method.getReturnType() == int.class ? (Object) 1 : method.getReturnType() == boolean.class ? (Object) false
                        : method.getName().equals("asBinder") ? new Binder() : null);
        ShadowServiceManager.addBinderService("isms", isms.asSubclass(IInterface.class), (IInterface) service);

        Peer.deliver(new WearMessage(app, "RemoteSendSMSRequest", "5551234:on my way").serialize());
        SmsManager sms = SmsManager.getDefault();
        assertEquals("5551234", shadowOf(sms).getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals(Arrays.asList("on my way"), shadowOf(sms).getLastSentMultipartTextMessageParams().getParts());

        app.sendOrderedBroadcast(new Intent("SMS_SENT"), null, null, null, SmsManager.RESULT_ERROR_NO_SERVICE, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppUtils.getPrefBoolean(app, "soshasbeensenterror", false));
    }

    /** J111: Wi-Fi connecting and dropping is told to HarmonyService once per change. */
    @Test
    public void wifiChangesAreToldToHarmony() {
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, NetworkInfo.State.DISCONNECTED);
        for (NetworkInfo info : new NetworkInfo[]{connected, connected, lost}) {
            send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        }
        assertEquals(Arrays.asList("WifiOn", "WifiOff"), harmony);
        assertFalse(AppUtils.getPrefBoolean(app, "isWifiConnected", true));
    }

    /** J112: the low-battery and inter-app broadcasts are logged; a music player's track goes to the watch. */
    @Test
    public void otherBroadcastsAreLoggedAndTheTrackIsSent() {
        send(new Intent(Intent.ACTION_BATTERY_LOW));
        send(new Intent("com.ralnerel.swb.smartwearapp.ACTION").putExtra("Action", "ping"));
        assertEquals("GOT LOW BATTERY WARNING", ShadowLog.getLogsForTag("BroadCastNotifier").get(0).msg);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShowClockAtStartup")) logged |= item.msg.equals("action: ping");
        assertTrue(logged);

        send(new Intent("com.android.music.metachanged").putExtra("artist", "Nina").putExtra("album", "Blue").putExtra("track", "Sun"));
        assertTrue(sentStartingWith("PlayingInfo/::artist::Nina::artist::::album::Blue::album::::track::Sun::track::"));
        assertTrue(AppUtils.getPrefString(app, "CurrentItemPlayer", "").contains("::track::Sun::track::"));
    }
}
