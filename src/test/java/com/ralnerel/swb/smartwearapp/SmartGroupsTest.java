package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.PageSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Smart groups, faces the watch runs one after another. */
@RunWith(RobolectricTestRunner.class)
public class SmartGroupsTest {

    @Before
    public void setUp() throws Exception {
        fresh();
        FaceShortcutsTest.watchMakerFace("Classic", "<Watch name=\"Classic\">");
        FaceShortcutsTest.watchMakerFace("Sport", "<Watch name=\"Sport\">");
        AppUtils.createFaceTask(app(), "Classic", "Classic");
        AppUtils.createFaceTask(app(), "Sport", "Sport");
    }

    @Test
    public void newGroupTakesTheChosenFacesAndItsDelay() {
        List<String> sent = peerMessages();
        AppUtils.putBoolean(app(), "isconnected", true);
        PhoneActivity phone = phone().get();
        drawer(phone, 4);
        click(phone.findViewById(R.id.fab));
        dialogButton("OK");

        SelectFacesforSmartGroupActivity faces = next(SelectFacesforSmartGroupActivity.class);
        RecyclerView grid = faces.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image));
        click(faces.findViewById(R.id.fab));
        assertTrue(faces.isFinishing());

        String ref = AppUtils.getPrefString(app(), "currentSmartGroup", "");
        click(phone.findViewById(R.id.plus));
        click(phone.findViewById(R.id.plush));
        assertEquals("1 min", ((TextView) phone.findViewById(R.id.delayt2)).getText().toString());
        assertEquals((2 * 60 + 1) * 60 * 1000, (int) AppUtils.getIntPref("AutoRunDelai" + ref, 0));
        assertTrue(sent.contains("newpreference/Int:part:AutoRunDelai" + ref + ":part:" + (2 * 60 + 1) * 60 * 1000));
        assertTrue(sent.contains("updateItemPageSet/" + ref + ":" + AppUtils.getPrefString(app(), "ItemPageSet" + ref, "")));

        PageSet group = AppUtils.loadPageSet(app(), ref, true);
        assertEquals("facegroup", group.getSetting("smarttype"));
        assertEquals("1", group.getSetting("israndom"));
        List icons = group.getFirstItem().getIconList();
        assertEquals(2, icons.size());
        assertEquals("WatchMaker;setClassicwatchmakerface", ((ItemIcon) icons.get(0)).getTasker().getKey());

        click(phone.findViewById(R.id.set));
        RecyclerView groups = phone.findViewById(R.id.TouchrecyclerView);
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    @Test
    public void faceIsTakenOutOfAGroupAndTheGroupDeleted() {
        PhoneActivity phone = phone().get();
        drawer(phone, 4);
        click(phone.findViewById(R.id.fab));
        dialogButton("OK");
        SelectFacesforSmartGroupActivity faces = next(SelectFacesforSmartGroupActivity.class);
        RecyclerView grid = faces.findViewById(R.id.recyclerView);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image));
        click(faces.findViewById(R.id.fab));
        String ref = AppUtils.getPrefString(app(), "currentSmartGroup", "");
        click(phone.findViewById(R.id.set));

        RecyclerView groups = phone.findViewById(R.id.TouchrecyclerView);
        click(groups.findViewHolderForAdapterPosition(0).itemView);
        RecyclerView groupFaces = phone.findViewById(R.id.recyclerView);
        groupFaces.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performLongClick();
        dialogButton("OK");
        List icons = AppUtils.loadPageSet(app(), ref, true).getFirstItem().getIconList();
        assertEquals(1, icons.size());
        assertEquals("WatchMaker;setSportwatchmakerface", ((ItemIcon) icons.get(0)).getTasker().getKey());

        click(phone.findViewById(R.id.set));
        groups = phone.findViewById(R.id.TouchrecyclerView);
        groups.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        dialogButton("OK");
        assertEquals(0, groups.getAdapter().getItemCount());
        assertEquals("", AppUtils.getPrefString(app(), "ItemPageSet" + ref, ""));
    }
}
