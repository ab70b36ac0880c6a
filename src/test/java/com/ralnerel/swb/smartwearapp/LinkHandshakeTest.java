package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralnerel.swb.link.Receivers.SendMessageService;
import com.ralnerel.swb.link.items.StringListBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** The link handshake and the device shape; the RemoteH sub-commands. */
@RunWith(RobolectricTestRunner.class)
public class LinkHandshakeTest {
    private Application app;
    private Outbox outbox;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        outbox = Outbox.open();
    }

    private void side(String devicetype) {
        AppUtils.putPref(app, "devicetype", devicetype);
    }

    private static String remoteH(String... values) {
        StringListBox box = new StringListBox("action", values[0]);
        for (int k = 1; k < values.length; k++) box.add(values[k]);
        return "RemoteH/" + box.toJson();
    }

    @Test
    public void phoneAnswersStartAndRecordsTheWatchShapeAndModel() {
        side("0");
        Peer.deliver("/start");
        Outbox.relay("iamRound/");
        Outbox.relay("iamnot360/");
        Outbox.relay("WatchModel/Round Watch");
        Outbox.relay("enablefeature/harmony");

        assertEquals("ok", outbox.sent.get(0));
        assertTrue(outbox.sent.contains("RoundOk"));
        assertTrue(outbox.sent.contains("360Ok"));
        assertTrue(AppUtils.getPrefBoolean(app, "isconnected", false));
        assertTrue(AppUtils.isRoundScreen(app));
        assertTrue(AppUtils.getPrefBoolean(app, "remoteisRoundset", false));
        assertEquals(false, AppUtils.isScreen360(app));
        assertEquals("Round Watch", AppUtils.getPrefString(app, "RemoteDeviceName", ""));
        assertTrue(AppUtils.getPrefBoolean(app, "harmonyenabled", false));
    }

    @Test
    public void watchReportsItsShapeOnOkUntilThePhoneAcknowledges() {
        side("2");
        AppUtils.putBoolean(app, "firststartdone", true);
        Outbox.relay("ok");
        assertEquals("[iamnotRound, iamnot360, WatchModel/" + android.os.Build.MODEL + "]", outbox.sent.toString());

        Outbox.relay("RoundOk");
        Outbox.relay("360Ok");
        outbox.sent.clear();
        Outbox.relay("ok");
        assertTrue(outbox.sent.isEmpty());
    }

    @Test
    @Config(qualifiers = "round")
    public void roundWatchEntryScreenReportsItsShape() {
        side("2");
        AppUtils.putBoolean(app, "firststartdone", true);
        Robolectric.buildActivity(WearActivity2.class).setup();
        assertEquals("1", AppUtils.getPrefString(app, "isScreenRound", ""));
        assertTrue(outbox.sent.contains("iamRound"));
    }

    @Test
    public void shapeSetOnThePhoneIsKeptButStillAcknowledged() {
        side("0");
        Outbox.relay("iamnotRound/");
        Outbox.relay("iamRound/");
        assertEquals(false, AppUtils.isRoundScreen(app));
        assertEquals("[RoundOk, RoundOk]", outbox.sent.toString());
    }

    @Test
    public void startWearOpensTheWatchScreenOnlyUntilItHasRun() {
        side("2");
        Outbox.relay("StartWear");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WearActivity2.class.getName(), started.getComponent().getClassName());

        AppUtils.putBoolean(app, "stopstarwear", true);
        Outbox.relay("StartWear");
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void wearStartingResetsTheFeatureFlags() {
        side("0");
        Outbox.relay("enablefeature/replytonotif");
        Outbox.relay("enablefeature/mediaplayer");
        assertTrue(AppUtils.getPrefBoolean(app, "replytonotifenabled", false));
        assertTrue(AppUtils.getPrefBoolean(app, "mediaplayerenabled", false));
        Outbox.relay("WearStarting");
        assertEquals(false, AppUtils.getPrefBoolean(app, "replytonotifenabled", true));
        assertEquals(false, AppUtils.getPrefBoolean(app, "mediaplayerenabled", true));
    }

    @Test
    public void remoteHSubCommandsSetTheirStateAndAnswer() {
        side("0");
        Outbox.relay(remoteH("WearInstalled"));
        Outbox.relay(remoteH("sendInitDatatoWeardone"));
        Outbox.relay(remoteH("WatchIconState", "quick_wifi", "1"));
        Outbox.relay(remoteH("WatchIconText", "battery", "80 %"));
        Outbox.relay(remoteH("requestnewapplist"));

        assertTrue(AppUtils.getPrefBoolean(app, "WearInstalled", false));
        assertTrue(AppUtils.getPrefBoolean(app, "sendInitDatatoWeardone", false));
        assertEquals("1", AppUtils.getPrefString(app, "watchstatequick_wifi", ""));
        assertEquals("80 %", AppUtils.getPrefString(app, "watchtextbattery", ""));
        assertTrue(AppUtils.getPrefBoolean(app, "sendappsdata", false));
        String answer = outbox.find("RemoteH");
        assertNotNull(answer);
        assertEquals("requestnewapplistok", new StringListBox(answer.substring(8)).getString("action"));
    }

    @Test
    public void outgoingMessageIsNotRecordedAsSentWithNoConnectedClient() throws Exception {
        Field tag = SendMessageService.class.getDeclaredField("sharedTag");
        tag.setAccessible(true);
        Robolectric.setupService(SendMessageService.class);
        AppUtils.sendMessage(app, "WatchModel/Round Watch");
        for (int i = 0; i < 150 && !String.valueOf(tag.get(null)).contains("WatchModel"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the message reached the send task", String.valueOf(tag.get(null)).contains("WatchModel"));
        // past the 5 s node lookup: no node answered, so nothing counts as sent
        for (int i = 0; i < 70; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("", AppUtils.getPrefString(app, "lastsentmessage", ""));
    }
}
