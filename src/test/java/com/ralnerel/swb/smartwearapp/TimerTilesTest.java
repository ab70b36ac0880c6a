package com.ralnerel.swb.smartwearapp;

import static com.ralnerel.swb.smartwearapp.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.TimerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Countdown and stopwatch tiles. */
@RunWith(RobolectricTestRunner.class)
public class TimerTilesTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void countdownTileStartsAtTheTimeSetOnThePicker() {
        EditIconActivity editor = Robolectric.buildActivity(EditIconActivity.class,
                new Intent(app(), EditIconActivity.class).putExtra("iconref", "-2;0;5")
                        .putExtra("action", "itempanel")).setup().get();
        GridView kinds = editor.findViewById(R.id.mGridView);
        kinds.performItemClick(null, position(kinds.getAdapter(), "Time"), 0);
        kinds.performItemClick(null, position(kinds.getAdapter(), "timer"), 0);
        idle();

        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> fields = new ArrayList<NumberPicker>();
        pickers(picker.getWindow().getDecorView(), fields);
        assertEquals(5, fields.get(1).getValue());
        fields.get(0).setValue(1);
        fields.get(1).setValue(2);
        fields.get(2).setValue(3);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(editor.isFinishing());
        next(SelectIconActivity.class);
        ItemIcon tile = AppUtils.getItemIcon(app());
        assertEquals("-2;0;5", tile.getRef());
        TimerItem timer = tile.getTime();
        assertTrue(timer.isCountdown());
        assertEquals(String.valueOf((3600 + 2 * 60 + 3) * 1000), timer.getInitValue());
    }

    @Test
    public void presetTimerIsSavedOnTheTileAndExplained() {
        SelectTimerActivity presets = Robolectric.buildActivity(SelectTimerActivity.class,
                new Intent(app(), SelectTimerActivity.class).putExtra("iconref", "-2;0;6")).setup().get();
        ListView list = presets.getListView();
        assertEquals(2, list.getAdapter().getCount());
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.help));
        TimerItem countdown = (TimerItem) list.getAdapter().getItem(1);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.title);
        assertEquals(countdown.getTitle(app()), title.getText().toString());
        dialogButton("OK");

        list.performItemClick(null, 1, 1);
        assertTrue(presets.isFinishing());
        ItemIcon tile = AppUtils.getItemIcon(app());
        assertEquals("-2;0;6", tile.getRef());
        assertTrue(tile.getTime().isCountdown());
        assertEquals("300000", tile.getTime().getInitValue());
    }

    private static void pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) found.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pickers(((ViewGroup) view).getChildAt(i), found);
        }
    }

}
