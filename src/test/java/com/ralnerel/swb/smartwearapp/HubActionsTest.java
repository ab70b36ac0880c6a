package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerel.swb.link.notifications.WearMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The phone hub: its toolbar actions, its one-time dialogs and the choice of the home launcher. */
@RunWith(RobolectricTestRunner.class)
public class HubActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** What the app hands to SendMessageService for the watch, as "Type/Data". */
    private final List<String> sent = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        resetLocalBroadcasts();
        AppUtils.putBoolean(app, "AppInstalled", true);
        AppUtils.putBoolean(app, "firstlaunchdone", true);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WearMessage message = new WearMessage(context, intent.getStringExtra("Data"));
                sent.add(message.getMessageText() + "/" + message.getMessageData());
            }
        }, new IntentFilter("SendMessageService"));
    }

    @After
    public void tearDown() throws Exception {
        resetLocalBroadcasts();
    }

    /**
     * LocalBroadcastManager is one per process and keeps the receivers of the screens of earlier
     * tests, which Robolectric does not destroy: each test starts with a new one.
     */
    static void resetLocalBroadcasts() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private PhoneActivity startHub() {
        PhoneActivity hub = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return hub;
    }

    /** The toolbar's action items, in the order of the menu: find-my-watch, then the cloud. */
    private static ActionMenuItemView toolbarItem(View root, int index) {
        List<View> found = new ArrayList<View>();
        collect(root, ActionMenuItemView.class, found);
        return (ActionMenuItemView) found.get(index);
    }

    static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    /** Taps the button of the dialog on show that carries this text. */
    static void answer(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> buttons = new ArrayList<View>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        for (View button : buttons) {
            if (((Button) button).getText().toString().equals(text)) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** A message from the watch, on the path its SendMessageTask builds: the serialized WearMessage. */
    static void fromWatch(String type, String data) {
        Peer.deliver(new WearMessage(RuntimeEnvironment.getApplication(), type, data).serialize());
    }

    static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void findMyWatchRingsTheWatch() {
        PhoneActivity hub = startHub();
        sent.clear();
        toolbarItem(hub.getWindow().getDecorView(), 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[FindMyPhone/0]", sent.toString());
    }

    @Test
    public void findMyWatchDuringAnSosOffersToStopIt() {
        AppUtils.putBoolean(app, "disclaimermessageShown", true);
        AppUtils.putBoolean(app, "onGoingSOS", true);
        PhoneActivity hub = startHub();
        assertEquals(hub.getString(R.string.sos), dialogTitle());
        answer(hub.getString(R.string.no));
        assertTrue(AppUtils.getPrefBoolean(app, "onGoingSOS", false));

        sent.clear();
        toolbarItem(hub.getWindow().getDecorView(), 0).performClick();
        answer(hub.getString(R.string.yes));
        assertFalse(AppUtils.getPrefBoolean(app, "onGoingSOS", true));
        assertEquals("[PhoneStopSOS/]", sent.toString());
        assertEquals(R.drawable.findmywatch, shadowOf(hub.actionButtonItem.getIcon()).getCreatedFromResId());
    }

    @Test
    public void cloudIconShowsTheLinkAndClearsTheCaches() {
        AppUtils.putBoolean(app, "isconnected", true);
        ActivityController<PhoneActivity> controller = Robolectric.buildActivity(PhoneActivity.class).setup();
        PhoneActivity hub = controller.get();
        assertEquals(R.drawable.cloudon_white, shadowOf(hub.cloudItem.getIcon()).getCreatedFromResId());

        MyApp.widgetBitmaps.add("cached");
        toolbarItem(hub.getWindow().getDecorView(), 1).performClick();
        assertTrue(MyApp.widgetBitmaps.isEmpty());

        AppUtils.putBoolean(app, "isconnected", false);
        controller.pause().resume();
        assertEquals(R.drawable.cloudoff_white, shadowOf(hub.cloudItem.getIcon()).getCreatedFromResId());
    }

    @Test
    public void onboardingDialogsShowOnceAndRecordTheAnswers() {
        PhoneActivity hub = startHub();
        assertEquals(View.GONE, hub.findViewById(R.id.feedback).getVisibility());
        assertEquals(hub.getString(R.string.disclaimer), dialogTitle());
        answer(hub.getString(R.string.ok));
        assertEquals(hub.getString(R.string.betaversion), dialogTitle());
        answer(hub.getString(R.string.ok));
        assertEquals(hub.getString(R.string.fwdnotif), dialogTitle());
        answer(hub.getString(R.string.yes));

        assertTrue(AppUtils.getPrefBoolean(app, "disclaimermessageShown", false));
        assertTrue(AppUtils.getPrefBoolean(app, "betamessageShown", false));
        assertTrue(AppUtils.getPrefBoolean(app, "notifmessage", false));
        assertTrue(AppUtils.getPrefBoolean(app, "fwdnotifenabled", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.reset();
        startHub();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void declinedForwardingIsNotSwitchedOn() {
        PhoneActivity hub = startHub();
        answer(hub.getString(R.string.ok));
        answer(hub.getString(R.string.ok));
        answer(hub.getString(R.string.no));
        assertFalse(AppUtils.getPrefBoolean(app, "fwdnotifenabled", false));
        assertFalse(AppUtils.getPrefBoolean(app, "notifmessage", false));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chosenHomeLauncherIsSavedAndSentToTheWatch() {
        ActivityInfo home = new ActivityInfo();
        home.packageName = "org.example.home";
        home.name = "org.example.home.Launcher";
        shadowOf(app.getPackageManager()).addOrUpdateActivity(home);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(home.packageName, home.name),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_HOME); }});
        AppUtils.putBoolean(app, "disclaimermessageShown", true);
        AppUtils.putString(app, "NonApplicationHistory", "history");

        PhoneActivity hub = startHub();
        assertEquals(hub.getString(R.string.selecthome), dialogTitle());
        answer(hub.getString(R.string.ok));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectShorCutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("selectHome", started.getStringExtra("target"));

        SelectShorCutActivity picker = Robolectric.buildActivity(SelectShorCutActivity.class, started).setup().get();
        ListView list = picker.getListView();
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.example.home.Launcher", AppUtils.getPrefString(app, "LauncherHomePkg", ""));
        assertTrue(sent.contains("LauncherHomePkg/org.example.home.Launcher"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void watchAsksForTheHomeLauncher() {
        AppUtils.putBoolean(app, "disclaimermessageShown", true);
        AppUtils.putBoolean(app, "isHomeSetlaunched", true);
        AppUtils.putString(app, "NonApplicationHistory", "history");
        startHub();
        ShadowDialog.reset();

        // Not chosen yet: the hub asks the user again, once.
        AppUtils.putBoolean(app, "isHomeSetlaunched", false);
        fromWatch("RequestLauncherHomePkg", "");
        assertEquals(app.getString(R.string.selecthome), dialogTitle());
        ShadowDialog.reset();
        fromWatch("RequestLauncherHomePkg", "");
        assertNull(ShadowDialog.getLatestDialog());

        // Chosen: the answer goes back to the watch.
        AppUtils.putString(app, "LauncherHomePkg", "org.example.home.Launcher");
        sent.clear();
        fromWatch("RequestLauncherHomePkg", "");
        assertTrue(sent.contains("LauncherHomePkg/org.example.home.Launcher"));
    }
}
