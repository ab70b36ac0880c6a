package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.PageSet;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main watch panel editor (PieSettingsFragment in PhoneActivity). */
@RunWith(RobolectricTestRunner.class)
public class PanelEditorTest {

    static ItemIcon storedIcon(String pageSetRef, String iconRef) {
        PageSet set = AppUtils.loadPageSet(RuntimeEnvironment.getApplication(), pageSetRef, true);
        for (Object panel : set.getItems()) {
            ItemIcon icon = ((ItemPanel) panel).findIconByRef(iconRef);
            if (icon != null) return icon;
        }
        return null;
    }

    @Test
    public void tappedSlotIsEditedSavedAndSentToTheWatch() {
        List<String> sent = Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        Editors.tap(phone.getWindow().getDecorView().findViewWithTag("1;0;3").findViewById(R.id.r2));

        EditIconActivity editor = Editors.next(EditIconActivity.class);
        assertEquals("1;0;3", editor.iconRef);
        assertEquals("itempanel", editor.action);
        GridView grid = (GridView) editor.findViewById(R.id.mGridView);
        Editors.clickRow(grid, "Messaging");
        Editors.clickRow(grid, "replytonotif");

        assertEquals("replytonotif", storedIcon("1", "1;0;3").getAction().getTagName());
        String message = Editors.message(sent, "newItemPageSet");
        assertTrue(message, message.startsWith("newItemPageSet/1:") && message.contains("replytonotif"));
        assertTrue(phone.getWindow().getDecorView().findViewWithTag("1;0;3") != null);
    }

    @Test
    public void anIconOfNoSlotOfTheSetLeavesItAsItIs() {
        List<String> sent = Editors.linkedPhone();
        Editors.phoneActivity();
        String before = AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "ItemPageSet1", "");
        SelectActionActivity actions = Editors.start(SelectActionActivity.class,
                Editors.intent(SelectActionActivity.class, "iconref", "1;4;2", "type", "Player"));
        Editors.clickRow((GridView) actions.findViewById(R.id.mGridView), "playremote");

        assertEquals(before, AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "ItemPageSet1", ""));
        assertEquals(null, Editors.message(sent, "newItemPageSet"));
    }
}
