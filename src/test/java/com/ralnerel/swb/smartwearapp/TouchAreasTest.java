package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.link.items.SwipeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Touch areas on the watch's edge, placed and edited from the phone. */
@RunWith(RobolectricTestRunner.class)
public class TouchAreasTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void firstAreaIsPlacedWithItsSwipesAndSentToTheWatch() {
        List<String> sent = peerMessages();
        ActivityController<PhoneActivity> phone = phone();
        drawer(phone.get(), 3);
        assertTrue(sent.contains("isEditingTouchAreas/1"));

        SelectDefTouchAreaType types = next(SelectDefTouchAreaType.class);
        dialogButton("OK");
        dialogButton("OK");
        ListView list = types.getListView();
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.i1));
        dialogButton("Yes");
        dialogButton("Yes");
        dialogButton("Same");
        assertTrue(AppUtils.getPrefBoolean(app(), "defgridisrecent", false));

        SelectSwipeAngleType angles = next(SelectSwipeAngleType.class);
        dialogButton("OK");
        click(angles.findViewById(R.id.i2));
        assertTrue(angles.isFinishing());

        List areas = AppUtils.getSwipeAreas(app());
        assertEquals(1, areas.size());
        SwipeArea area = (SwipeArea) areas.get(0);
        assertEquals("1:1", area.getType());
        SwipeItem longSwipe = (SwipeItem) area.getItems().get(1);
        assertEquals(2, longSwipe.getLength());
        assertEquals("appsfrequent", longSwipe.getWidget().getAction().getTag());

        back(phone);
        RecyclerView rows = phone.get().findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(sent.contains("TouchAreasListUpdate/" + AppUtils.getPrefString(app(), "TouchAreas0", "")));
    }

    @Test
    @Config(qualifiers = "h800dp")
    public void editorMovesResizesSelectsAndDeletesAreas() {
        List areas = new ArrayList();
        areas.add(new SwipeArea(app(), "1:2"));
        areas.add(new SwipeArea(app(), "6:1"));
        AppUtils.saveSwipeAreas(app(), areas, "0");
        String secondTag = ((SwipeArea) areas.get(1)).getTag();
        List<String> sent = peerMessages();
        ActivityController<PhoneActivity> phone = phone();
        drawer(phone.get(), 3);
        assertNull(shadowOf(app()).getNextStartedActivity());

        RecyclerView rows = phone.get().findViewById(R.id.recyclerView);
        click(firstRow(rows, R.id.moveright));
        click(firstRow(rows, R.id.widthup));
        SwipeArea first = (SwipeArea) AppUtils.getSwipeAreas(app()).get(0);
        assertEquals("40;40", first.getX() + ";" + first.getWidth());
        click(firstRow(rows, R.id.widthdown));
        first = (SwipeArea) AppUtils.getSwipeAreas(app()).get(0);
        assertEquals("45;30", first.getX() + ";" + first.getWidth());

        ViewGroup preview = phone.get().findViewById(R.id.background);
        click(preview.getChildAt(2).findViewById(R.id.touch));
        assertTrue(((SwipeArea) AppUtils.getSwipeAreas(app()).get(1)).isSelected());
        assertTrue(sent.contains("SelectTouchArea/" + secondTag));

        click(firstRow(rows, R.id.switchButton));
        assertFalse(((SwipeArea) AppUtils.getSwipeAreas(app()).get(0)).isEnabled());
        click(firstRow(rows, R.id.delete));
        List left = AppUtils.getSwipeAreas(app());
        assertEquals(1, left.size());
        assertEquals(secondTag, ((SwipeArea) left.get(0)).getTag());
    }

    @Test
    public void newGridAreaIsAddedBesideTheFirstNotOnIt() {
        SelectDefTouchAreaType types = Robolectric.buildActivity(SelectDefTouchAreaType.class,
                new Intent(app(), SelectDefTouchAreaType.class).putExtra("action", "init")).setup().get();
        dialogButton("OK");
        dialogButton("OK");
        ListView list = types.getListView();
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.i1));
        dialogButton("Yes");
        dialogButton("No");
        dialogButton("New");
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.i1));
        assertFalse(types.isFinishing());
        click(list.getAdapter().getView(4, null, list).findViewById(R.id.i1));

        assertTrue(types.isFinishing());
        assertFalse(AppUtils.getPrefBoolean(app(), "defgridisrecent", true));
        List areas = AppUtils.getSwipeAreas(app());
        assertEquals(2, areas.size());
        SwipeArea added = (SwipeArea) areas.get(1);
        assertEquals("5:1", added.getType());
        assertEquals("gridapps", ((SwipeItem) added.getItems().get(0)).getWidget().getAction().getTag());
    }

    @Test
    public void swipeAlreadyOnTheAreaIsNotAddedAgain() {
        SwipeArea area = new SwipeArea(app(), "4:1");
        AppUtils.saveSwipeArea(app(), area);
        SelectSwipeAngleType angles = Robolectric.buildActivity(SelectSwipeAngleType.class,
                new Intent(app(), SelectSwipeAngleType.class).putExtra("type", "defgrid")).setup().get();
        dialogButton("OK");
        assertTrue(AppUtils.getPrefBoolean(app(), "initswipemessagedone", false));
        click(angles.findViewById(R.id.i1));
        assertFalse(angles.isFinishing());
        assertEquals("", AppUtils.getPrefString(app(), "TouchAreas0", ""));
    }

    @Test
    public void watchStoresTheAreasItGetsAndThePhoneSendsThemWhenAsked() {
        String data = new SwipeArea(app(), "2:2").serialize();
        fromPeer("TouchAreasListUpdate", data);
        assertEquals(data, AppUtils.getPrefString(app(), "TouchAreas0", ""));
        List<String> sent = peerMessages();
        fromPeer("RequestTouchareas", "");
        assertTrue(sent.contains("TouchAreasListUpdate/" + data));
    }

    /** A button of the first row as it is shown now (a changed row is bound again). */
    private static View firstRow(RecyclerView rows, int id) {
        return rows.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }
}
