package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.ralnerel.swb.link.items.AppItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The apps whose notifications are forwarded to the watch, or make it vibrate. */
@RunWith(RobolectricTestRunner.class)
public class NotifAppsChoiceTest {

    @Before
    public void setUp() {
        fresh();
        install("org.example.chat", "org.example.chat.Main", "Chat");
        install("org.example.mail", "org.example.mail.Inbox", "Mail");
    }

    @Test
    public void forwardedAppIsChosenAndListenerAccessAsked() {
        phone();
        AppUtils.sendMessage(app(), "PhoneActivity", "Message", "startActivity", "classe", "SelectAppsActivityfwd");
        idle();
        Intent started = shadowOf(app()).getNextStartedActivity();
        ActivityController<SelectAppsActivity> screen =
                org.robolectric.Robolectric.buildActivity(SelectAppsActivity.class, started).setup();
        ListView list = screen.get().getListView();
        int mail = row(list, "Mail");
        click(switchOf(list, mail));
        assertEquals("org.example.mail/org.example.mail.Inbox", AppUtils.getSelectedApps(app()));
        assertTrue(AppUtils.getVibrateSelection(app()).isEmpty());

        screen.pause().stop().destroy();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(app()).getNextStartedActivity().getAction());
    }

    @Test
    public void vibratingAppIsTakenOffAgain() {
        AppUtils.putPref(app(), "VibrateApps", "org.example.chat/org.example.chat.Main");
        SelectAppsActivity screen = org.robolectric.Robolectric.buildActivity(SelectAppsActivity.class,
                new Intent(app(), SelectAppsActivity.class).putExtra("action", "vibrate")).setup().get();
        ListView list = screen.getListView();
        View toggle = switchOf(list, row(list, "Chat"));
        assertTrue(((com.kyleduo.switchbutton.SwitchButton) toggle).isChecked());
        click(toggle);
        assertEquals("", AppUtils.getVibrateSelection(app()));
    }

    @Test
    public void onlyTheAppChosenForVibrationVibrates() {
        AppUtils.putBoolean(app(), "addvibrateenabled", true);
        NotificationForwardingTest.forwardApp("org.example.mail");
        SelectAppsActivity screen = org.robolectric.Robolectric.buildActivity(SelectAppsActivity.class,
                new Intent(app(), SelectAppsActivity.class).putExtra("action", "vibrate")).setup().get();
        ListView list = screen.getListView();
        click(switchOf(list, row(list, "Chat")));
        List<String> sent = peerMessages();
        NotificationForwardingTest.post("org.example.mail", NotificationForwardingTest.chat("Bob", "Report").build());
        assertFalse(sent.contains("DoVibrate/"));
        NotificationForwardingTest.post("org.example.chat", NotificationForwardingTest.chat("Anna", "Dinner?").build());
        assertTrue(sent.contains("DoVibrate/"));
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((AppItem) list.getAdapter().getItem(i)).getName().equals(name)) return i;
        }
        throw new AssertionError(name);
    }

    private static View switchOf(ListView list, int position) {
        return list.getAdapter().getView(position, null, list).findViewById(R.id.checkBox1);
    }

    /** An app with a launcher activity in the phone's package manager, then the app list built as the hub does. */
    private static void install(String pkg, String activity, String label) {
        PackageManager pm = app().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        ComponentName component = new ComponentName(pkg, activity);
        shadowOf(pm).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(component, launcher);
        AppUtils.updateAppList(app());
        idle();
    }
}
