package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.TaskerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** WatchMaker faces made into face tasks, and tiles that switch the watch face. */
@RunWith(RobolectricTestRunner.class)
public class FaceShortcutsTest {

    @Before
    public void setUp() throws Exception {
        fresh();
        watchMakerFace("Classic", "<Watch name=\"Classic Gold\" author=\"x\">");
        watchMakerFace("Sport", "<Watch name=\"Sport\">");
    }

    @Test
    public void facesAreImportedAsTaskerFaceTasks() {
        SelectFaceShortcutActivity faces = Robolectric.buildActivity(SelectFaceShortcutActivity.class,
                new Intent(app(), SelectFaceShortcutActivity.class).putExtra("iconref", "-2;0;5")
                        .putExtra("parent", "EditIconActivity")).setup().get();
        click(faces.findViewById(R.id.fab));

        MakeWatchMakerTaskActivity importer = next(MakeWatchMakerTaskActivity.class);
        RecyclerView grid = importer.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image));
        click(importer.findViewById(R.id.fab));

        assertEquals("Classic Gold", AppUtils.getPrefString(app(), "facetaskClassic", ""));
        assertEquals("Sport", AppUtils.getPrefString(app(), "facetaskSport", ""));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message.getText().toString().contains("Classic Gold\n\nSport"));
        dialogButton("OK");
        assertTrue(importer.isFinishing());
        assertEquals("market://details?id=net.dinglisch.android.taskerm",
                shadowOf(app()).getNextStartedActivity().getDataString());
    }

    @Test
    public void faceTileSwitchesTheWatchFaceThroughItsTask() {
        AppUtils.createFaceTask(app(), "Classic Gold", "Classic");
        EditIconActivity editor = Robolectric.buildActivity(EditIconActivity.class,
                new Intent(app(), EditIconActivity.class).putExtra("iconref", "-2;0;5")
                        .putExtra("action", "itempanel")).setup().get();
        GridView kinds = editor.findViewById(R.id.mGridView);
        kinds.performItemClick(null, position(kinds.getAdapter(), "Face"), 0);
        idle();

        SelectFaceShortcutActivity faces = next(SelectFaceShortcutActivity.class);
        GridView grid = faces.findViewById(R.id.gridView);
        assertEquals("WatchMaker;setClassicwatchmakerface", grid.getAdapter().getItem(0));
        assertEquals("missingSport", grid.getAdapter().getItem(1));
        grid.performItemClick(null, 1, 1);
        assertFalse(faces.isFinishing());
        grid.performItemClick(null, 0, 0);
        idle();
        assertTrue(faces.isFinishing());

        ItemIcon tile = AppUtils.getItemIcon(app());
        assertEquals("-2;0;5", tile.getRef());
        TaskerItem task = tile.getTasker();
        assertEquals("WatchMaker;setClassicwatchmakerface", task.getKey());
        assertTrue(task.isFaceTask());
        assertEquals("Classic", task.getIconName());
    }


    /** A WatchMaker face on the storage: its descriptor and its preview. */
    static void watchMakerFace(String name, String descriptor) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "BeautifulWatches");
        new File(dir, "preview").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".xml"));
        out.write(descriptor.getBytes("UTF-8"));
        out.close();
        out = new FileOutputStream(new File(dir, "preview/" + name + ".jpg"));
        Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
