package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.link.brightness.WatchControlDialog;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.event.records.MessageOnlyRecord;
import com.ralnerel.swb.link.notifications.WearMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the phone shows of the watch's state: its status notification and the watch info dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h4000dp")
public class WatchStatusTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        HubActionsTest.resetLocalBroadcasts();
        AppUtils.putString(app, "devicetype", "0");
    }

    /** The watch reports its battery state, as its sendBatteryObservers does. */
    private void watchReportsBattery(String iconState) {
        StringListBox state = new StringListBox("WatchIconState", iconState, "WatchIconText", "50%", "WatchBattLevel", "50");
        Peer.deliver(new WearMessage(app, "NewBatteryObserver", state.toJson()).serialize());
    }

    private Notification statusNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(0);
    }

    @After
    public void tearDown() throws Exception {
        HubActionsTest.resetLocalBroadcasts();
    }

    @Test
    public void watchBatteryStateShowsInTheStatusNotification() {
        watchReportsBattery("4");
        assertEquals(4, (int) AppUtils.getPrefInt(app, "watchstatebatterylevel", 0));
        Notification notification = statusNotification();
        assertEquals(R.drawable.ric_battery_50, notification.getSmallIcon().getResId());
        assertEquals(R.layout.customnotification, notification.contentView.getLayoutId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PhoneActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void statusNotificationShowsTheWatchBatteryNotThePhones() {
        Host.battery();
        Peer.deliver(new WearMessage(app, "QuickSettingsState", "::batlevel::52::").serialize());
        watchReportsBattery("4");
        View shown = statusNotification().contentView.apply(app, null);
        assertEquals("52%", ((TextView) shown.findViewById(R.id.batttext)).getText().toString());
    }

    @Test
    public void statusNotificationFollowsItsSettings() {
        AppUtils.putBoolean(app, "notifinfopermanentswitch", false);
        watchReportsBattery("-9");
        Notification notification = statusNotification();
        assertEquals(R.drawable.ic_battery_charging_full, notification.getSmallIcon().getResId());
        assertEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);

        AppUtils.putBoolean(app, "notifinfoenabledswitch", false);
        watchReportsBattery("4");
        assertNull(statusNotification());
    }

    @Test
    public void watchInformationRowOpensTheWatchControlDialog() {
        AppUtils.putBoolean(app, "AppInstalled", true);
        AppUtils.putBoolean(app, "firstlaunchdone", true);
        AppUtils.putBoolean(app, "disclaimermessageShown", true);
        PhoneActivity hub = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        hub.showFragment("settings");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) hub.findViewById(R.id.listview);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.titre);
            if (title.getText().toString().equals(hub.getString(R.string.watchinformation))) list.getChildAt(i).performClick();
        }
        hub.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        WatchControlDialog dialog = MyApp.actionDialog;
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        ViewGroup battery = (RelativeLayout) dialog.getView().findViewById(R.id.batterylevel);
        assertEquals(1, battery.getChildCount());
        View shown = battery.getChildAt(0);

        watchReportsBattery("4"); // the watch's new state refreshes the open dialog
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, battery.getChildCount());
        assertNotSame(shown, battery.getChildAt(0));

        shown = battery.getChildAt(0);
        EventBus.getDefault().post(new MessageOnlyRecord("WatchControlDialog", new StringListBox("Message", "update")));
        assertNotSame(shown, battery.getChildAt(0));
    }
}
