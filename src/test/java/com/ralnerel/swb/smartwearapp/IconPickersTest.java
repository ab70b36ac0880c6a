package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ralnerel.swb.link.items.ItemIcon;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J14–J22: what an icon slot does, and the pickers that set it, from the main panel editor. */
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
        setup.findViewById(R.id.check).performClick();
        Editors.idle();

        assertTrue(setup.isFinishing());
        ItemIcon icon = PanelEditorTest.storedIcon("1", "1;0;2");
        assertEquals("Wifi", icon.getLabel());
        assertEquals("#f44336", icon.getColorLabel());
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
}
