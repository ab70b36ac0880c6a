package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.notifications.WearMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What an icon slot does, and the pickers that set it, from the main panel editor. */
@RunWith(RobolectricTestRunner.class)
public class IconPickersTest {

    private static EditIconActivity editIcon(String ref, String action) {
        return Editors.start(EditIconActivity.class, Editors.intent(EditIconActivity.class, "iconref", ref, "action", action));
    }

    @Test
    public void categoriesOpenTheirPickers() {
        Editors.linkedPhone();
        GridView grid = (GridView) editIcon("1;0;2", "itempanel").findViewById(R.id.mGridView);
        Editors.clickRow(grid, "App");
        assertEquals(2, grid.getAdapter().getCount());
        Editors.clickRow(grid, "watch");
        SelectShorCutActivity apps = Editors.next(SelectShorCutActivity.class);
        assertEquals("watch", apps.getIntent().getStringExtra("target"));
        assertEquals("1;0;2", apps.getIntent().getStringExtra("iconref"));

        grid = (GridView) editIcon("1;0;2", "itempanel").findViewById(R.id.mGridView);
        Editors.clickRow(grid, "Information");
        assertEquals("Information", Editors.next(SelectActionActivity.class).actionType);
    }

    @Test
    public void actionPickIsSavedAndOpensItsSetup() {
        Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        SelectActionActivity actions = Editors.start(SelectActionActivity.class,
                Editors.intent(SelectActionActivity.class, "iconref", "1;0;2", "type", "Action", "target", "phone"));
        Editors.clickRow((GridView) actions.findViewById(R.id.mGridView), "quick_wifi");

        assertTrue(actions.isFinishing());
        assertEquals("quick_wifi", PanelEditorTest.storedIcon("1", "1;0;2").getAction().getTagName());
        EditIconSetupActivity setup = Editors.next(EditIconSetupActivity.class);
        assertEquals("quick_wifi", EditIconSetupActivity.itemToSet.getAction().getTagName());
    }

    private static EditIconSetupActivity pickWifi() {
        SelectActionActivity actions = Editors.start(SelectActionActivity.class,
                Editors.intent(SelectActionActivity.class, "iconref", "1;0;2", "type", "Action", "target", "phone"));
        Editors.clickRow((GridView) actions.findViewById(R.id.mGridView), "quick_wifi");
        return Editors.next(EditIconSetupActivity.class);
    }

    @Test
    public void setupSavesLabelAndLabelColour() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        EditIconSetupActivity setup = pickWifi();
        ((EditText) setup.findViewById(R.id.label)).setText("Wifi");
        setup.findViewById(R.id.lcolor).performClick();
        SelectLabelColorActivity colours = Editors.next(SelectLabelColorActivity.class);
        Editors.clickRow(colours.getListView(), "#f44336");
        assertEquals("#f44336", EditIconSetupActivity.itemToSet.getColorLabel());
        boolean haptic = EditIconSetupActivity.itemToSet.isHaptic();
        setup.findViewById(R.id.switchhapticfeedback).performClick();
        setup.findViewById(R.id.check).performClick();
        Editors.idle();

        assertTrue(setup.isFinishing());
        ItemIcon icon = PanelEditorTest.storedIcon("1", "1;0;2");
        assertEquals("Wifi", icon.getLabel());
        assertEquals("#f44336", icon.getColorLabel());
        assertEquals(!haptic, icon.isHaptic());
    }

    @Test
    public void iconColourIsSavedAndReachesTheSetup() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        EditIconSetupActivity setup = pickWifi();
        setup.findViewById(R.id.color).performClick();
        SelectSwappIconColorActivity colours = Editors.next(SelectSwappIconColorActivity.class);
        assertEquals("SetPieFragment", colours.parent);
        Editors.clickRow((GridView) colours.findViewById(R.id.gridView), "#4caf50");

        assertEquals("#4caf50", PanelEditorTest.storedIcon("1", "1;0;2").getColorIcon());
        assertEquals("#4caf50", EditIconSetupActivity.itemToSet.getColorIcon());
        setup.findViewById(R.id.check).performClick();
        Editors.idle();
        assertEquals("#4caf50", PanelEditorTest.storedIcon("1", "1;0;2").getColorIcon());
    }

    @Test
    public void stopwatchTakesAnIconFromTheFolders() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        GridView grid = (GridView) editIcon("1;0;4", "itempanel").findViewById(R.id.mGridView);
        Editors.clickRow(grid, "Time");
        Editors.clickRow(grid, "stopwatch");
        SelectIconActivity icons = Editors.next(SelectIconActivity.class);
        android.support.v7.widget.RecyclerView folders = (android.support.v7.widget.RecyclerView) icons.findViewById(R.id.recyclerView);
        folders.measure(0, 0);
        folders.layout(0, 0, 480, 800);
        folders.getChildAt(0).performClick();
        Editors.idle();
        GridView iconGrid = (GridView) icons.findViewById(R.id.gridView);
        Editors.clickRow(iconGrid, "lamp.png");

        assertTrue(icons.isFinishing());
        ItemIcon icon = PanelEditorTest.storedIcon("1", "1;0;4");
        assertTrue(icon.getTime().isStopwatch());
        assertTrue(icon.getTime().serialize().contains("::icone::devices/lamp.png::icone::"));
    }

    @Test
    public void watchAppFromTheWatchListGoesToTheSlot() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        // as the watch sends it: a WearMessage "remoteallApp" with its apps
        Peer.deliver(new WearMessage(RuntimeEnvironment.getApplication(), "remoteallApp",
                "::name::Stopwatch::name::::pkg::com.watch.timer::pkg::::activity::com.watch.timer.Main::activity::"
                + "::oneapp::::name::Agenda::name::::pkg::com.watch.agenda::pkg::::activity::com.watch.agenda.Main::activity::").serialize());
        SelectShorCutActivity apps = Editors.start(SelectShorCutActivity.class,
                Editors.intent(SelectShorCutActivity.class, "iconref", "1;0;1", "target", "watch"));
        assertEquals(2, apps.getListView().getAdapter().getCount());
        Editors.clickRow(apps.getListView(), "Stopwatch");

        assertTrue(apps.isFinishing());
        ItemIcon slot = PanelEditorTest.storedIcon("1", "1;0;1");
        assertEquals("com.watch.timer.Main", slot.getApp().getActivity());
        assertTrue(slot.getApp().isWatch());
    }

    @Test
    public void pulledWatchAppListShowsWhatTheWatchSends() {
        List<String> sent = Editors.linkedPhone();
        Editors.phoneActivity();
        SelectShorCutActivity apps = Editors.start(SelectShorCutActivity.class,
                Editors.intent(SelectShorCutActivity.class, "iconref", "1;0;1", "target", "watch"));
        assertEquals(0, apps.getListView().getAdapter().getCount());
        View refresh = apps.findViewById(R.id.refresh);
        Editors.layout(refresh);
        long t = android.os.SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
        }
        Peer.deliver(new WearMessage(RuntimeEnvironment.getApplication(), "remoteallApp",
                "::name::Stopwatch::name::::pkg::com.watch.timer::pkg::::activity::com.watch.timer.Main::activity::").serialize());
        assertTrue(Editors.message(sent, "RemoteH").contains("requestnewapplist"));
        assertEquals(1, apps.getListView().getAdapter().getCount());
    }

    /** The phone's contacts, as the contacts provider answers the two queries SelectContactActivity makes. */
    public static class Contacts extends android.content.ContentProvider {
        static final List<String[]> ROWS = new java.util.ArrayList<String[]>(); // name, number

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            boolean phones = uri.toString().startsWith(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(phones
                    ? new String[]{"contact_id", "data1", "data2"}
                    : new String[]{"_id", "display_name", "photo_uri", "starred", "lookup", "has_phone_number"});
            for (int i = 0; i < ROWS.size(); i++) {
                String id = String.valueOf(i + 1);
                if (!phones) cursor.addRow(new Object[]{id, ROWS.get(i)[0], null, "0", "key" + id, "1"});
                else if (args[0].equals(id)) cursor.addRow(new Object[]{id, ROWS.get(i)[1], "2"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void contactWithoutAvatarTakesOneAndGoesToTheSlot() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        Contacts.ROWS.clear();
        Contacts.ROWS.add(new String[]{"Zoe", "+33612345678"});
        Contacts.ROWS.add(new String[]{"Adam", "+33698765432"});
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = android.provider.ContactsContract.AUTHORITY;
        org.robolectric.Robolectric.buildContentProvider(Contacts.class).create(info);

        SelectContactActivity contacts = Editors.start(SelectContactActivity.class,
                Editors.intent(SelectContactActivity.class, "iconref", "1;0;5"));
        assertEquals(2, contacts.getListView().getAdapter().getCount());
        assertEquals("Adam", SelectContactActivity.contacts.get(0).getName());
        contacts.getListView().performItemClick(null, 1, 1);
        SelectAvatarActivity avatars = Editors.next(SelectAvatarActivity.class);
        Editors.clickRow((GridView) avatars.findViewById(R.id.gridView), "woman.png");

        assertTrue(avatars.isFinishing() && contacts.isFinishing());
        ItemIcon slot = PanelEditorTest.storedIcon("1", "1;0;5");
        assertEquals("Zoe", slot.getContact().getName());
        assertEquals("+33612345678", slot.getContact().getNumber());
        Editors.next(EditIconSetupActivity.class);
    }

    @Test
    public void folderIconMakesASubPanelThatOpensAndCloses() {
        Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        GridView grid = (GridView) editIcon("1;0;3", "itempanel").findViewById(R.id.mGridView);
        Editors.clickRow(grid, "SubPanel");
        SelectSubPanelIconActivity folders = Editors.next(SelectSubPanelIconActivity.class);
        Editors.clickRow((GridView) folders.findViewById(R.id.gridView), "foldermusic.png");

        assertTrue(PanelEditorTest.storedIcon("1", "1;0;3").isSubPanel());
        String stored = AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "ItemPageSet1", "");
        assertTrue(stored.contains("::subpanellistdata::::ref::1;0;3::ref::"));
        View pager = phone.findViewById(R.id.pager);
        Editors.tap(phone.getWindow().getDecorView().findViewWithTag("1;0;3").findViewById(R.id.r2));
        assertEquals(View.GONE, pager.getVisibility());
        assertTrue(phone.findViewById(R.id.subpanel).findViewWithTag("1;0;3;0") != null);
        phone.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        Editors.idle();
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    private static java.util.Set<String> rows(android.widget.AdapterView<?> list) {
        java.util.Set<String> labels = new java.util.HashSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            labels.add(item instanceof com.ralnerel.swb.link.items.ListItem ? ((com.ralnerel.swb.link.items.ListItem) item).getLabel()
                    : ((com.ralnerel.swb.link.items.ItemAction) item).getTagName());
        }
        return labels;
    }

    @Test
    public void categoriesAndActionsFollowTheSlotAndTheDevice() {
        Editors.linkedPhone();
        android.content.Context app = RuntimeEnvironment.getApplication();
        java.util.Set<String> oneTap = rows((GridView) editIcon("1;0;2", "onetap").findViewById(R.id.mGridView));
        assertFalse(oneTap.contains("Information") || oneTap.contains("Weather") || oneTap.contains("WidgetGroup"));
        // a widget group is offered only when there is one besides the group being edited
        AppUtils.savePageSet(app, new com.ralnerel.swb.link.items.PageSet(app, "-1;5", "", true));
        AppUtils.saveString(app, "parentgroupref", "-1;5");
        assertFalse(rows((GridView) editIcon("-1;5;1", "addwidget").findViewById(R.id.mGridView)).contains("WidgetGroup"));
        AppUtils.saveString(app, "parentgroupref", "-1;6");
        assertTrue(rows((GridView) editIcon("1;0;2", "itempanel").findViewById(R.id.mGridView)).contains("WidgetGroup"));

        SelectActionActivity phone = Editors.start(SelectActionActivity.class,
                Editors.intent(SelectActionActivity.class, "iconref", "1;0;2", "type", "Action", "target", "phone"));
        java.util.Set<String> phoneActions = rows((GridView) phone.findViewById(R.id.mGridView));
        java.util.Set<String> watchActions = rows((GridView) Editors.start(SelectActionActivity.class,
                Editors.intent(SelectActionActivity.class, "iconref", "1;0;2", "type", "Action", "target", "watch")).findViewById(R.id.mGridView));
        assertTrue(phoneActions.contains("quick_wifi") && !watchActions.contains("quick_wifi"));
        assertTrue(watchActions.contains("swspanel") && !phoneActions.contains("swspanel"));
        assertTrue(watchActions.contains("quick_stayon") && phoneActions.contains("quick_stayon"));
        assertFalse(watchActions.contains("magnet") || watchActions.contains("lastwhatsapppic"));

        // Back goes to the categories of the same slot
        phone.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(phone.isFinishing());
        assertEquals("1;0;2", Editors.next(EditIconActivity.class).iconRef);
    }
}
