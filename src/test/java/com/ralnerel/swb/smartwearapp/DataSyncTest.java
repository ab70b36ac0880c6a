package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.ralnerel.swb.link.items.PageSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * What the two sides keep in step: app list and app icons, settings, pictures,
 * widget groups and page sets, the panel background. One store serves both sides here, so a
 * test clears it where the other device takes over.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {
    private Application app;
    private Outbox outbox;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        outbox = Outbox.open();
    }

    /** The other device takes over: its own store, its side. */
    private void device(String devicetype) {
        AppUtils.prefs(app).edit().clear().commit();
        AppUtils.putPref(app, "devicetype", devicetype);
        outbox.sent.clear();
    }

    private static Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void watchAppListIsKeptOnThePhone() throws Exception {
        device("2");
        Outbox.relay("getupdatedapps");
        String list = outbox.await("remoteallApp");
        assertNotNull(list);
        assertTrue(list.contains(StartActivity.class.getName()));

        device("0");
        Outbox.relay(list);
        Outbox.relay(list);
        assertEquals(list.substring("remoteallApp/".length()), AppUtils.getPrefString(app, "remoteAllApp", ""));
        // once, whatever the watch's own start still hands on in the background
        assertEquals(1, java.util.Collections.frequency(outbox.sent, "FirstRemoteAllAppReceived"));
    }

    @Test
    public void appIconAskedForComesBackAndIsKept() {
        device("0");
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.maps", new BitmapDrawable(app.getResources(), picture()));
        Outbox.relay("RequestAppBitmap/com.example.maps:com.example.maps.Main");
        Outbox.relay("RequestAppBitmap/com.example.none:com.example.none.Main");
        assertEquals(1, outbox.sent.size());
        String answer = outbox.sent.get(0);
        assertTrue(answer.startsWith("NewAppBitmap/com.example.maps:com.example.maps.Main:data:"));

        device("2");
        Outbox.relay(answer);
        assertEquals(4, AppUtils.decodeBitmap(AppUtils.getPrefString(app, "com.example.maps.MainBitmap", "")).getWidth());
        assertTrue(AppUtils.hasAppIcon(app, "com.example.maps", "com.example.maps.Main"));
    }

    @Test
    public void settingChangedOnTheWatchIsMirroredAndServedByThePhone() throws Exception {
        device("2");
        AppUtils.syncPref(app, "Int", "stayontimeout", "30");
        String sent = outbox.await("newpreference");
        assertEquals("newpreference/Int:part:stayontimeout:part:30", sent);

        device("0");
        Outbox.relay(sent);
        assertEquals("30", AppUtils.getPrefString(app, "stayontimeout", ""));
        Outbox.relay("RequestPref/stayontimeout");
        Outbox.relay("RequestPref/unknownkey");
        assertEquals("[newpreference/String:part:stayontimeout:part:30]", outbox.sent.toString());
    }

    @Test
    public void aSettingIsSentOnlyWhenItChanges() throws Exception {
        device("2");
        AppUtils.syncPref(app, "Int", "stayontimeout", "30");
        outbox.await("newpreference");
        outbox.sent.clear();
        AppUtils.syncPref(app, "Int", "stayontimeout", "30");
        AppUtils.syncPref(app, "Int", "stayontimeout", "45");
        assertEquals("newpreference/Int:part:stayontimeout:part:45", outbox.await("newpreference"));
        assertEquals(1, outbox.sent.size());
        assertEquals("Int:part:stayontimeout:part:45", AppUtils.getPrefString(app, "thepreferences", ""));

        device("0");
        Peer.deliver("curpref/Int:part:stayontimeout:part:45:pref:String:part:hotzonepref:part:left");
        assertEquals("45", AppUtils.getPrefString(app, "stayontimeout", ""));
        assertEquals("left", AppUtils.getPrefString(app, "hotzonepref", ""));
    }

    @Test
    public void avatarAskedForByTheWatchIsSavedThere() {
        device("0");
        Outbox.relay("RequestAvatar/boy.png");
        String answer = outbox.find("NewAvatarsBitmap");
        assertNotNull(answer);
        assertTrue(answer.startsWith("NewAvatarsBitmap/boy.png:"));

        device("2");
        assertFalse(AppUtils.hasAvatar(app, "boy.png"));
        Outbox.relay(answer);
        assertTrue(AppUtils.hasAvatar(app, "boy.png"));
    }

    @Test
    public void faceIconIsSavedOnlyInsideItsFolder() {
        device("2");
        String image = AppUtils.encodeBitmap(picture());
        Outbox.relay("NewFaceIcon/face1.jpg:" + image);
        Outbox.relay("NewFaceIcon/../evil.jpg:" + image);
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "sws/faceicons/face1.jpg").isFile());
        assertFalse(new File(root, "sws/evil.jpg").exists());
    }

    @Test
    public void widgetGroupAskedForByTheWatchIsStoredThere() {
        device("0");
        AppUtils.putPref(app, "ItemPageSet5", "::ref::5::ref::::face::myface::face::");
        Outbox.relay("RequestWidgetGroupData/5");
        String answer = outbox.find("WidgetGroupData");
        assertNotNull(answer);

        device("2");
        Outbox.relay(answer);
        assertTrue(AppUtils.getPrefString(app, "ItemPageSet5", "").contains("::face::myface::face::"));
        assertEquals("myface", AppUtils.getItemPageSet(app, "5").serialize(app).split("::face::")[1]);
    }

    @Test
    public void unknownWidgetGroupIsMarkedOld() {
        device("0");
        Outbox.relay("RequestWidgetGroupData/9");
        Outbox.relay("RequestWidgetGroupData/9");
        Outbox.relay("RequestSmartGroupData/9");
        assertEquals("[WidgetGroupDataIsOld/9, WidgetGroupDataIsOld/9]", outbox.sent.toString());
        assertTrue(AppUtils.getPrefBoolean(app, "WidgetGroupDataIsOld9", false));
    }

    @Test
    public void pageSetAskedForIsStoredByTheOtherSide() {
        device("0");
        AppUtils.putPref(app, "ItemPageSet1", "::ref::1::ref::::alphabackground::80::alphabackground::");
        Outbox.relay("requestPageSetData");
        String answer = outbox.find("updateItemPageSet");

        device("2");
        Outbox.relay(answer);
        assertEquals("::ref::1::ref::::alphabackground::80::alphabackground::", AppUtils.getPrefString(app, "ItemPageSet1", ""));
    }

    @Test
    public void newPageSetSavedOnThePhoneIsStoredOnTheWatch() {
        device("0");
        AppUtils.putBoolean(app, "sendInitDatatoWeardone", true);
        AppUtils.putBoolean(app, "isconnected", true);
        PageSet saved = new PageSet(app, "5", "::ref::5::ref::::alphabackground::80::alphabackground::");
        saved.save(app, true, true);
        Watch.idle();
        String sent = outbox.find("newItemPageSet");

        device("2");
        Outbox.relay(sent);
        assertEquals(80, AppUtils.loadPageSet(app, "5", false).getAlpha());
    }

    @Test
    public void backgroundIsFetchedOnlyWhenItsTimeDiffers() {
        device("0");
        AppUtils.putPref(app, "piebackground", "bg1");
        Outbox.relay("requestupdatebackground");
        String background = outbox.find("updateBackground");
        String time = outbox.find("updateBackgroundtime");
        assertEquals("updateBackground/bg1", background);

        device("2");
        Outbox.relay("updateBackgroundtimecheck/" + time.substring(time.indexOf('/') + 1));
        assertEquals("[requestupdatebackground]", outbox.sent.toString());
        Outbox.relay(background);
        Outbox.relay(time);
        assertEquals("bg1", AppUtils.getPrefString(app, "piebackground", ""));
        outbox.sent.clear();
        Outbox.relay("updateBackgroundtimecheck/" + time.substring(time.indexOf('/') + 1));
        assertTrue(outbox.sent.isEmpty());
    }
}
