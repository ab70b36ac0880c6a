package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnerel.swb.link.Overlay.WidgetsService;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.NotifItem;
import com.ralnerel.swb.link.items.PageSet;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The notification tiles of a watch icon and their pickers (app, contact, custom filter, sound). */
@RunWith(RobolectricTestRunner.class)
public class NotificationTilesTest {

    private static final List<ActivityController<?>> open = new ArrayList<ActivityController<?>>();

    /**
     * Each test starts with a new LocalBroadcastManager (one per process, it keeps the first
     * test's context and receivers), no open screens, and none of the earlier tests' watch icons or
     * reply bundles.
     */
    @Before
    public void fresh() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        open.clear();
        MyApp.menuItems.clear();
        MyApp.itemBundles.clear();
    }

    /** Starts a screen as the system does, with the intent its caller built. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        open.add(controller);
        idle();
        return controller.get();
    }

    /** Runs the main looper, then destroys the screens that finished, as the system does. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Iterator<ActivityController<?>> i = open.iterator(); i.hasNext(); ) {
            ActivityController<?> controller = i.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                i.remove();
            }
        }
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Types the text in the open dialog's field and presses its positive button. */
    static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** A launcher app of the phone, in the app list as AppListLoadTask stores it. */
    static void installApp(String pkg, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        new AppListLoadTask(app).doInBackground();
    }

    static ItemIcon savedIcon(String ref) {
        Application app = RuntimeEnvironment.getApplication();
        String icons = AppUtils.getPrefString(app, "IconsData" + ref.substring(0, ref.lastIndexOf(';')), "");
        return new ItemIcon(app, icons, false);
    }

    @Test
    public void appTileBecomesTheIcon() {
        installApp("org.example.chat", "Chat");
        SelectNotifShortcutActivity tiles = start(SelectNotifShortcutActivity.class, new Intent().putExtra("iconref", "1;0;3"));
        click(tiles.getListView(), 0);
        assertTrue(tiles.isDestroyed());
        Intent picker = next();
        assertEquals("notifapp", picker.getStringExtra("action"));
        SelectNotifAppActivity apps = start(SelectNotifAppActivity.class, picker);
        click(apps.getListView(), 0);

        NotifItem notif = savedIcon("1;0;3").getNotif();
        assertEquals("app", notif.getType());
        assertEquals("org.example.chat", notif.getTarget());
        assertTrue(apps.isDestroyed());
    }

    @Test
    public void filterTileIsBuiltThenGetsItsSound() {
        Application app = RuntimeEnvironment.getApplication();
        SelectNotifShortcutActivity tiles = start(SelectNotifShortcutActivity.class, new Intent().putExtra("iconref", "1;0;3"));
        click(tiles.getListView(), 2);
        SelectCustomFilterActivity custom = start(SelectCustomFilterActivity.class, next());
        // No filter set yet: a new one is opened, named, then given a text filter.
        SelectNotifFilteredActivity set = start(SelectNotifFilteredActivity.class, next());
        answer("Family");
        SelectFilterActivity kinds = start(SelectFilterActivity.class, next());
        click((ListView) kinds.findViewById(R.id.listview), 2);
        answer("dinner");
        set.findViewById(R.id.done).performClick();
        idle();
        assertTrue(AppUtils.getPrefString(app, "FilterSets", "").contains("::name::Family::name::"));

        click(custom.getListView(), 0);
        DialogFragment sound = (DialogFragment) custom.getFragmentManager().findFragmentByTag("");
        for (int row : new int[]{R.id.ringtone, R.id.texttospeech, R.id.none})
            assertFalse(((TextView) sound.getDialog().findViewById(row)).getText().toString().isEmpty());
        sound.getDialog().findViewById(R.id.ringtone).performClick();
        idle();
        SelectNotifSoundActivity sounds = start(SelectNotifSoundActivity.class, next());
        RecyclerView list = (RecyclerView) sounds.findViewById(R.id.recyclerView);
        list.getChildAt(1).performClick();
        idle();

        NotifItem notif = savedIcon("1;0;3").getNotif();
        assertEquals("Family", notif.getFilterName(app));
        assertEquals("notifsounds/" + sounds.sounds.get(1), notif.getNotifSound());
    }

    @Test
    public void filterSetNeedsAFreeNameAndOneFilter() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtils.putPref(app, "FilterSets", "::name::Family::name::::icone::::icone::::itemFilterList::::itemFilterList::");
        SelectNotifFilteredActivity set = start(SelectNotifFilteredActivity.class, new Intent().putExtra("action", "add"));
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        answer("");
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        answer("Family");
        assertEquals(app.getString(R.string.thisnameistaken), ShadowToast.getTextOfLatestToast());
        answer("Work");
        assertEquals(SelectFilterActivity.class.getName(), next().getComponent().getClassName());
        set.findViewById(R.id.done).performClick();
        idle();
        assertEquals(app.getString(R.string.addfilterfirst), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppUtils.loadFilterSets(app).size());
    }

    @Test
    @Config(application = WatchApp.class)
    public void appTileSaysItsNameWhenItsNotificationComes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Watch.setUp();
        NotifItem chat = new NotifItem(app, "appnotifications,app,1");
        chat.setTarget("org.example.chat");
        chat.setTextToSpeech("Chat");
        // the phone sends a floating widget group holding the tile
        PageSet group = new PageSet(app, "", new Scanner(app.getAssets().open("presets/battery.txt"), "UTF-8").useDelimiter("\\A").next(), true);
        ((ItemPanel) group.getItems().get(0)).updateOneItemIcon(new ItemIcon("-1;0;0", chat));
        group.setVisible(false);
        Watch.fromPeer("WidgetGroupData", group.serializeWithItems(app));
        Watch.fromPeer("WidgetGroupList", "-1;0");
        Watch.start("widget", WidgetsService.class);

        WatchNotificationsTest.forward(WatchNotificationsTest.notification("n1", "org.example.mail", "Invoice", 1700000000000L, ""));
        assertEquals(null, shadowOf(MyApp.textToSpeech).getLastSpokenText());
        WatchNotificationsTest.forward(WatchNotificationsTest.notification("n2", "org.example.chat", "Hi", 1700000000001L, ""));
        assertEquals("Chat", shadowOf(MyApp.textToSpeech).getLastSpokenText());
    }

    /** The phone's contacts, one phone number each. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE});
            cursor.addRow(new Object[]{"Zoe", "+15551230000", "2"});
            cursor.addRow(new Object[]{"anna", "+15551234567", "2"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactTileWithoutAvatarAsksForOne() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(Contacts.class).create(info);
        SelectNotifShortcutActivity tiles = start(SelectNotifShortcutActivity.class, new Intent().putExtra("iconref", "1;0;4"));
        click(tiles.getListView(), 1);
        SelectNotifContactActivity contacts = start(SelectNotifContactActivity.class, next());
        // Sorted by name whatever the case: anna first.
        click(contacts.getListView(), 0);

        Intent avatar = next();
        assertEquals(SelectAvatarActivity.class.getName(), avatar.getComponent().getClassName());
        assertEquals("SelectNotifContactActivity", avatar.getStringExtra("parent"));
        assertEquals("anna", AppUtils.getPendingIcon(RuntimeEnvironment.getApplication()).getNotif().getTarget());
    }
}
