package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.StringListBox;
import com.ralnerel.swb.link.items.TaskerItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Other apps reached by the intent the app sends (Tasker tasks, Yatse remote commands). */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    /** Tasker's task list, as the other app's provider serves it. */
    public static class Tasks extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"project_name", "name"});
            cursor.addRow(new Object[]{"Home", "Lights on"});
            cursor.addRow(new Object[]{"Car", "Navigate"});
            cursor.addRow(new Object[]{"Home", "swsfaceclassic"});
            cursor.addRow(new Object[]{"Home", "Lights off"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private static void tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTaskPickedFromItsProjectBecomesTheTileToMake() {
        Robolectric.buildContentProvider(Tasks.class).create("net.dinglisch.android.tasker");
        SelectTaskerActivity activity = Robolectric.buildActivity(SelectTaskerActivity.class,
                new Intent(app, SelectTaskerActivity.class).putExtra("iconref", "r1")).setup().get();
        ListView list = activity.getListView();
        assertEquals(2, list.getAdapter().getCount()); // Home, Car

        tap(list, 0);
        assertEquals(2, list.getAdapter().getCount()); // Lights on, Lights off: no face task
        tap(list, 1);

        ItemIcon tile = AppUtils.getItemIcon(app);
        assertEquals("Lights off", tile.getTasker().getTaskName());
        assertEquals("Home;Lights off", tile.getTasker().getKey());
        assertEquals(SelectIconActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTaskOfATappedTileRunsInTaskerWithItsVariables() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("devicetype", "0").putBoolean("isconnected", true).commit();
        TaskerItem task = new TaskerItem("Home", "Lights on");
        task.addVariable("level", "80");
        Peer.deliver("tasker", task.serialize());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent run = sent.get(sent.size() - 1);
        assertEquals("net.dinglisch.android.tasker.ACTION_TASK", run.getAction());
        assertEquals("Lights on", run.getStringExtra("task_name"));
        assertEquals("[%level]", run.getStringArrayListExtra("varNames").toString());
        assertEquals("[80]", run.getStringArrayListExtra("varValues").toString());
    }

    @Test
    @Config(application = WatchApp.class)
    public void aTaskerTileTappedOnTheWatchRunsOnThePhone() {
        Outbox outbox = Outbox.open();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isconnected", true).commit();
        TaskerItem task = new TaskerItem("Home", "Lights on");
        new ItemIcon("1;0;0", task).launch(app);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("tasker/" + task.serialize(), outbox.find("tasker"));
    }

    @Test
    public void theMediaCenterRemoteIsOfferedWithThePlayerActions() {
        SelectActionActivity actions = Robolectric.buildActivity(SelectActionActivity.class, new Intent(app, SelectActionActivity.class)
                .putExtra("iconref", "1;0;2").putExtra("type", "Player")).setup().get();
        GridView grid = (GridView) actions.findViewById(R.id.mGridView);
        Editors.clickRow(grid, "yatse");
        Editors.clickRow(grid, "selectyatse");

        assertEquals("selectyatse", AppUtils.getItemIcon(app).getAction().getTagName());
    }

    @Test
    public void aYatseCommandFromTheWatchIsHandedToYatse() {
        StringListBox box = new StringListBox("action", "YatseControl");
        box.add("playpause");
        Peer.deliver("RemoteH", box.toJson());

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent command = sent.get(sent.size() - 1);
        assertEquals("org.leetzone.android.yatsewidget.ACTION_COMMAND", command.getAction());
        assertEquals("playpause", command.getStringExtra("command"));
    }
}
