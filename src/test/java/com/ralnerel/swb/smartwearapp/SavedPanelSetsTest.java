package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.ralnerel.swb.link.items.PageSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Saved panel sets: browse, star, load into the main panels, delete. */
@RunWith(RobolectricTestRunner.class)
public class SavedPanelSetsTest {

    private PhoneActivity phone;

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void starredSaveIsLoadedIntoTheMainPanelsThenDeleted() {
        phone = phone().get();
        save("2016-01-01");
        save("2016-02-01");

        SelectSaveActivity saves = openSaves();
        ListView list = saves.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2016-02-01", list.getAdapter().getItem(0));
        click(saves.findViewById(R.id.starred));
        assertEquals(0, saves.getListView().getAdapter().getCount());
        click(saves.findViewById(R.id.starred));

        saves.getListView().performItemClick(null, 1, 1);
        ShowSavePanelSet shown = next(ShowSavePanelSet.class);
        click(shown.findViewById(R.id.starred));
        click(shown.findViewById(R.id.open));
        dialogButton("OK");
        assertTrue(shown.isFinishing());
        assertTrue(saves.isFinishing());
        assertTrue(AppUtils.loadPageSet(app(), "1", true).isStarred());

        saves = openSaves();
        click(saves.findViewById(R.id.starred));
        assertEquals(1, saves.getListView().getAdapter().getCount());
        saves.getListView().performItemClick(null, 0, 0);
        shown = next(ShowSavePanelSet.class);
        click(shown.findViewById(R.id.delete));
        dialogButton("OK");
        assertFalse(AppUtils.fileExists(app(), app().getString(R.string.panelsetsavespath), "2016-01-01"));
        assertTrue(saves.isFinishing());
    }

    @Test
    public void editsOfTheMainPanelsKeepTheDaysCopy() throws Exception {
        phone = phone().get();
        String day = AppUtils.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
        String path = app().getString(R.string.panelsetsavespath) + day + "/";
        AppUtils.sendMessage(app(), "SetPieFragment", "Message", "updatebackground", "id", "1");
        idle();
        String first = new PageSet(app(), "", AppUtils.readFile(app(), path, "pagesetdata.txt")).getFirstSave();
        assertFalse(first.equals(""));
        Thread.sleep(5);
        AppUtils.sendMessage(app(), "SetPieFragment", "Message", "updatebackground", "id", "2");
        idle();
        PageSet copy = new PageSet(app(), "", AppUtils.readFile(app(), path, "pagesetdata.txt"));
        assertEquals(first, copy.getFirstSave());
        assertTrue(Long.parseLong(copy.getLastSave()) > Long.parseLong(first));
        assertEquals(day, openSaves().getListView().getAdapter().getItem(0));
    }

    /** The panel editor's file icon. */
    private SelectSaveActivity openSaves() {
        click(phone.findViewById(R.id.lineicon));
        return next(SelectSaveActivity.class);
    }

    /** A snapshot of the main page set, as a save folder holds it. */
    private static void save(String name) {
        PageSet main = AppUtils.loadPageSet(app(), "1", true);
        AppUtils.writeFile(app(), main.serializeWithItems(app()), "pagesetdata.txt",
                app().getString(R.string.panelsetsavespath) + name + "/");
    }
}
