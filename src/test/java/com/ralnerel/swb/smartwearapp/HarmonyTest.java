package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.ralnerel.swb.link.Receivers.HarmonyService;
import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.link.items.ControlItem;
import com.ralnerel.swb.link.items.HomeConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Harmony screen browses the hub's configuration and makes a tile of a hub command. */
@RunWith(RobolectricTestRunner.class)
public class HarmonyTest {

    private static ManageHarmonyActivity tapRow(ManageHarmonyActivity screen, int row) {
        Editors.layout(screen.hubList);
        screen.hubList.getChildAt(row).performClick();
        Editors.idle();
        return screen;
    }

    @Test
    public void aHubCommandPickedForATileIsSavedAndTheScreenOpensAgain() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        AppUtils.saveHarmonySettings("harmonyhub", "home", "", "");
        HomeConfiguration home = new HomeConfiguration();
        home.addActivity(new ActivityItem("7", "Watch TV", "", true));
        ActivityItem tv = new ActivityItem("42", "TV", "Television", false);
        tv.addFunction(new ControlItem("Power", "PowerOn", "Power on", "{\"command\":\"PowerOn\",\"deviceId\":\"42\"}", "", "42", false));
        home.addSecondaryActivity(tv);
        // the hub answers the service's configuration request
        Robolectric.setupService(HarmonyService.class).a("config", home.serialize());

        ActivityController<ManageHarmonyActivity> first = Robolectric.buildActivity(ManageHarmonyActivity.class,
                Editors.intent(ManageHarmonyActivity.class, "type", "newwidget", "iconref", "1;0;3")).setup();
        GridView commands = (GridView) tapRow(first.get(), 1).findViewById(R.id.gridView); // TV
        commands.performItemClick(null, 0, 0);
        Editors.idle();
        assertTrue(first.get().isFinishing());
        assertEquals("PowerOn", PanelEditorTest.storedIcon("1", "1;0;3").getFunction().getCommand());
        first.destroy();

        ManageHarmonyActivity again = Editors.start(ManageHarmonyActivity.class,
                Editors.intent(ManageHarmonyActivity.class, "type", "manage"));
        tapRow(again, 3); // TV, below the activities
        assertEquals("TV", again.iconSource.getLabel());
    }
}
