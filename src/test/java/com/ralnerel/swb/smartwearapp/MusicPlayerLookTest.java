package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnerel.swb.link.items.MediaPlayerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

/** The watch's music player, laid out on the phone for music playing and for paused. */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerLookTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void settingChangedOnThePlayerScreenIsSavedAndSentToTheWatch() {
        List<String> sent = peerMessages();
        phone();
        AppUtils.sendMessage(app(), "PhoneActivity", "Message", "editplayeron");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // what the cover size row does when its plus is tapped
        AppUtils.setIntPref(app(), "mediaplayercoversize", 60);
        idle();

        MediaPlayerItem player = AppUtils.getMusicPlayerOn(app());
        assertEquals(60f, player.getCoverSize(), 0f);
        String data = AppUtils.getItemPlayerOn(app());
        assertTrue(sent.contains("updateItemPlayerOn/" + data));

        sent.clear();
        fromPeer("RequestItemPlayerScreenOn", "");
        assertTrue(sent.contains("updateItemPlayerOn/" + data));
    }

    @Test
    public void pausedPlayerKeepsItsOwnSettings() {
        phone();
        AppUtils.sendMessage(app(), "PhoneActivity", "Message", "editplayeroff");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppUtils.setIntPref(app(), "mediaplayercoversize", 40);
        idle();
        assertEquals(40f, AppUtils.getMusicPlayerOff(app()).getCoverSize(), 0f);
        assertEquals("", AppUtils.getItemPlayerOn(app()));
    }

    @Test
    public void reopenedEditorShowsThePositionTimeColorNotThePlayPauseOne() {
        phone();
        AppUtils.sendMessage(app(), "PhoneActivity", "Message", "editplayeron");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppUtils.setIntPref(app(), "mediaplayertimecolor", 2);
        AppUtils.setIntPref(app(), "mediaplayerppcolor", 6);
        idle();
        assertEquals(2, AppUtils.getMusicPlayerOn(app()).getTimeColor());

        AppUtils.sendMessage(app(), "PhoneActivity", "Message", "editplayeron");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the value the time colour row shows and edits
        assertEquals(2, AppUtils.getIntPref(app(), "mediaplayertimecolor", -1));
    }
}
