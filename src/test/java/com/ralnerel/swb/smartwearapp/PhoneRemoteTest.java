package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The phone worked from the watch: quick settings, the media player, the call. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRemoteTest {
    private Application app;
    private Outbox outbox;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        outbox = Outbox.open();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        AppUtils.putPref(app, "devicetype", "0");
    }

    private int systemSetting(String name) {
        return Settings.System.getInt(app.getContentResolver(), name, -5);
    }

    @Test
    public void quickSettingsFromTheWatchChangeThePhoneAndAreEchoed() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Outbox.relay("quicksetting/quick_wifi:0");
        Outbox.relay("quicksetting/quick_bt:1");
        Outbox.relay("quicksetting/quick_ring:" + AudioManager.RINGER_MODE_VIBRATE);
        Outbox.relay("quicksetting/phoneluminosity:128");

        assertFalse(wifi.isWifiEnabled());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals(128, systemSetting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(4, outbox.sent.size());
        String last = outbox.sent.get(3);
        assertTrue(last.startsWith("QuickSettingsStateOk/"));
        assertTrue(last.contains("::wifi::0::") && last.contains("::ring::1::") && last.contains("::brightness::50::"));
    }

    @Test
    public void bluetoothAndMobileDataTilesOnTheWatchSwitchThePhone() {
        AppUtils.putPref(app, "devicetype", "2");
        AppUtils.putPref(app, "RemoteSysInfo", "::bt::1::data::0");
        new ItemIcon("1;0;0", new ItemAction("quick_bt", app)).launch(app);
        new ItemIcon("1;0;0", new ItemAction("quick_3g", app)).launch(app);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>(outbox.sent);
        assertEquals("[quicksetting/quick_bt:0, quicksetting/quick_3g:1]", sent.toString());

        AppUtils.putPref(app, "devicetype", "0");
        BluetoothAdapter.getDefaultAdapter().enable();
        for (String message : sent) Outbox.relay(message);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).isDataEnabled());
    }

    @Test
    public void brightnessMinusOneIsAutomaticAndHotspotTurnsWifiOffFirst() {
        Outbox.relay("quicksetting/phoneluminosity:-1");
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, systemSetting(Settings.System.SCREEN_BRIGHTNESS_MODE));
        Outbox.relay("quicksetting/phoneluminosity:200");
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, systemSetting(Settings.System.SCREEN_BRIGHTNESS_MODE));

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        Outbox.relay("quicksetting/quick_wifi_hotspot:1");
        assertFalse(wifi.isWifiEnabled());
        Outbox.relay("quicksetting/unknown:1");
        assertEquals(4, outbox.sent.size());
    }

    @Test
    public void playerCommandFromTheWatchWithNoDefaultPlayerIsReported() {
        Outbox.relay("MediaControl/next");
        assertEquals("[MediaControlRequest/next]", outbox.sent.toString());
        outbox.sent.clear();

        Outbox.relay("MediaControlRequest/next");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[NoDefMusicPlayer]", outbox.sent.toString());
    }

    @Test
    public void trackAndVolumeReachTheOtherSide() {
        AppUtils.putPref(app, "CurrentItemPlayer", "::artist::Band::artist::::track::Song::track::::playing::1::playing::");
        Outbox.relay("MediaControlUpdate");
        assertEquals("[MediaControlUpdateTrack/Song, MediaControlUpdateAlbum, MediaControlUpdateArtist/Band, MediaControlUpdateButton/Pause]",
                outbox.sent.toString());

        final List<String> player = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                player.add(intent.getAction());
            }
        }, new IntentFilter("MediaControl"));
        AppUtils.putPref(app, "devicetype", "2");
        Outbox.relay("MediaControlUpdateTrack/Song");
        assertEquals("Song", AppUtils.getPrefString(app, "RemotePlayingTrack", ""));
        assertEquals(1, player.size());

        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Outbox.relay("MediaControlVolume/Up");
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Outbox.relay("MediaControlVolume/Down");
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        outbox.sent.clear();
        new ItemIcon("1;0;0", new ItemAction("remotemediavoldown", app)).launchAction(app);
        shadowOf(Looper.getMainLooper()).idle();
        AppUtils.putPref(app, "devicetype", "0");
        Outbox.relay(outbox.sent.get(0));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void callIsAnsweredSetLoudMutedAndRejected() {
        Outbox.relay("TakeCall");
        assertEquals("[TakeCallRequest]", outbox.sent.toString());

        Outbox.relay("TakeCallRequest");
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(2, broadcasts.size());
        KeyEvent down = broadcasts.get(0).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        KeyEvent up = broadcasts.get(1).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(Intent.ACTION_MEDIA_BUTTON, broadcasts.get(0).getAction());
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, down.getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, up.getAction());

        Outbox.relay("SetLoudRequest");
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        Outbox.relay("SetMicOffRequest");
        assertTrue(audio.isMicrophoneMute());
        Outbox.relay("SetLoudOffRequest");
        Outbox.relay("SetMicOnRequest");
        assertFalse(audio.isSpeakerphoneOn());
        assertFalse(audio.isMicrophoneMute());

        Outbox.relay("RejectCall");
        assertEquals("RejectCallRequest", outbox.sent.get(1));
        Outbox.relay("RejectCallRequest");
    }
}
