package com.ralnerel.swb.smartwearapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.ralnerel.swb.link.items.BehaviorList;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ItemPanel;
import com.ralnerel.swb.link.items.PageSet;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Widget groups, their editor and behaviour, and the group, web page and smart group shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class WidgetGroupsTest {

    static Fragment shown(PhoneActivity phone) {
        return phone.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    static PageSet group(String ref) {
        return AppUtils.loadPageSet(RuntimeEnvironment.getApplication(), ref, true);
    }

    static String currentGroup() {
        return AppUtils.getStringPref(RuntimeEnvironment.getApplication(), "currentWidgetGroup", "");
    }

    /** The first row of the widget groups screen (drawer entry 2), or of its presets after the add button. */
    static void openFirstRow(PhoneActivity phone, boolean presets) {
        Editors.drawer(phone, 2);
        WidgetPresetsFragment groups = (WidgetPresetsFragment) shown(phone);
        if (presets) groups.getView().findViewById(R.id.fab).performClick();
        RecyclerView list = (RecyclerView) groups.getView().findViewById(R.id.TouchrecyclerView);
        Editors.layout(list);
        list.getChildAt(0).performClick();
        Editors.idle();
    }

    @Test
    public void presetMakesANewGroupInTheEditor() {
        List<String> sent = Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        openFirstRow(phone, true);

        assertTrue(shown(phone) instanceof SetWidgetsFragment);
        String ref = currentGroup();
        assertTrue(ref, ref.startsWith("-1;"));
        ItemIcon widget = (ItemIcon) ((ItemPanel) group(ref).getItems().get(0)).getIconList().get(0);
        assertEquals("batterylevel", widget.getAction().getTagName());
        assertTrue(Editors.message(sent, "newItemPageSet").startsWith("newItemPageSet/" + ref + ":"));
    }

    @Test
    public void editorMovesAndAddsWidgetsAndSavesItsPreview() {
        List<String> sent = Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        openFirstRow(phone, true);
        String ref = currentGroup();
        openFirstRow(phone, false);
        SetWidgetsFragment editor = (SetWidgetsFragment) shown(phone);
        assertEquals(ref, editor.currentGroupRef);

        ItemIcon battery = (ItemIcon) editor.widgets.get(0);
        Editors.tap(editor.getView().findViewWithTag(battery.getRef()).findViewById(R.id.r2));
        assertEquals("widgetsettinglayout", editor.currentPanel);
        int x = editor.widget.getLocationX();
        sent.clear();
        editor.getView().findViewById(R.id.moveright).performClick();
        Editors.idle();
        assertEquals(x + 10, ((ItemPanel) group(ref).getItems().get(0)).findIconByRef(battery.getRef()).getLocationX());
        String stored = AppUtils.getPrefString(RuntimeEnvironment.getApplication(), "ItemPageSet" + ref, "");
        assertEquals("updateItemPageSet/" + ref + ":" + stored, Editors.message(sent, "updateItemPageSet"));
        Peer.deliver("RequestWidgetGroupData", ref);
        assertEquals("WidgetGroupData/" + stored, Editors.message(sent, "WidgetGroupData"));

        editor.getView().findViewById(R.id.fab).performClick();
        EditIconActivity icons = Editors.next(EditIconActivity.class);
        assertEquals("addwidget", icons.action);
        Editors.clickRow((GridView) icons.findViewById(R.id.mGridView), "Information");
        SelectActionActivity infos = Editors.next(SelectActionActivity.class);
        Editors.clickRow((GridView) infos.findViewById(R.id.mGridView), "nextalarm");
        List panelIcons = ((ItemPanel) group(ref).getItems().get(0)).getIconList();
        assertEquals(2, panelIcons.size());
        assertEquals("nextalarm", ((ItemIcon) panelIcons.get(1)).getAction().getTagName());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Editors.drawer(phone, 1);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "/sws/widgetgroups/widgetgroup" + ref + ".png").exists());
    }

    @Test
    public void deletedGroupLeavesTheListAndTheWatch() {
        List<String> sent = Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        openFirstRow(phone, true);
        String ref = currentGroup();
        shown(phone).getView().findViewById(R.id.button1).performClick();
        Screens.dialogButton("OK");

        WidgetPresetsFragment groups = (WidgetPresetsFragment) shown(phone);
        assertEquals(0, ((RecyclerView) groups.getView().findViewById(R.id.TouchrecyclerView)).getAdapter().getItemCount());
        assertEquals(null, group(ref));
        assertEquals("WidgetGroupDataIsOld/" + ref, Editors.message(sent, "WidgetGroupDataIsOld"));
    }

    @Test
    public void behaviourSwitchesStoreWhatTheyShow() {
        Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        openFirstRow(phone, true);
        SetWidgetsFragment editor = (SetWidgetsFragment) shown(phone);
        editor.getView().findViewById(R.id.button2).performClick();
        editor.getView().findViewById(R.id.stayon).performClick();
        editor.getView().findViewById(R.id.autoon).performClick();
        Editors.idle();
        PageSet saved = group(currentGroup());
        assertTrue(saved.isStayOn());
        assertTrue(saved.isAutoOn());
        assertFalse(saved.isAutoOnActive());

        editor.updateBehaviourSettings();
        assertTrue(editor.autoOnSwitch.isChecked());
        assertFalse(editor.autoOnAmbientSwitch.isChecked());
    }

    @Test
    public void behaviourDelayIsSavedOnTheWidget() {
        Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        openFirstRow(phone, true);
        SetWidgetsFragment editor = (SetWidgetsFragment) shown(phone);
        ItemIcon widget = (ItemIcon) editor.widgets.get(0);
        widget.setItemBehavior(new BehaviorList("::OneBehaviorlist::::name::on::name::::OneBehavior::"
                + "::name::onlynewnotif::name::::OneBehaviorlist::::type::widget::type::"));
        AppUtils.setIconToEdit(RuntimeEnvironment.getApplication(), widget);
        AppUtils.sendActivityMessage(RuntimeEnvironment.getApplication(), "PhoneActivity", "Message", "startActivity",
                "classe", "SetWidgetBehaviourActivityNew", "isnew", "1");
        Editors.idle();
        SetWidgetBehaviourActivity behaviour = Editors.next(SetWidgetBehaviourActivity.class);
        android.widget.ListView options = (android.widget.ListView) behaviour.findViewById(R.id.listview);
        Editors.layout(options);
        ((android.widget.EditText) options.getChildAt(0).findViewById(R.id.input)).setText("12");
        Editors.idle();
        behaviour.findViewById(R.id.check).performClick();
        Editors.idle();

        assertTrue(behaviour.isFinishing());
        ItemIcon saved = ((ItemPanel) group(currentGroup()).getItems().get(0)).findIconByRef(widget.getRef());
        assertEquals("12", saved.getItemBehavior().getBehaviorName("on"));
    }

    @Test
    public void groupShortcutGoesToTheSlotAndTakesAnIcon() {
        Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        openFirstRow(phone, true);
        String ref = currentGroup();
        Editors.drawer(phone, 1);

        EditIconActivity icons = Editors.start(EditIconActivity.class,
                Editors.intent(EditIconActivity.class, "iconref", "1;0;6", "action", "itempanel"));
        Editors.clickRow((GridView) icons.findViewById(R.id.mGridView), "WidgetGroup");
        SelectWidgetGroupActivity groups = Editors.next(SelectWidgetGroupActivity.class);
        Editors.clickRow((GridView) groups.findViewById(R.id.gridView), ref);
        ItemIcon slot = PanelEditorTest.storedIcon("1", "1;0;6");
        assertTrue(slot.getShortcut().isWidgetGroup());
        assertEquals(ref, slot.getShortcut().getRef());

        SelectTaskerIconActivity images = Editors.next(SelectTaskerIconActivity.class);
        Editors.clickRow((GridView) images.findViewById(R.id.gridView), "add.png");
        assertEquals("add.png", PanelEditorTest.storedIcon("1", "1;0;6").getShortcut().getIcone());
    }

    @Test
    public void smartGroupShortcutGoesToTheSlot() {
        Editors.linkedPhone();
        Editors.phoneActivity();
        AppUtils.savePageSet(RuntimeEnvironment.getApplication(), new PageSet(RuntimeEnvironment.getApplication(), "-2;7", "", true));
        EditIconActivity icons = Editors.start(EditIconActivity.class,
                Editors.intent(EditIconActivity.class, "iconref", "1;0;7", "action", "itempanel"));
        GridView grid = (GridView) icons.findViewById(R.id.mGridView);
        Editors.clickRow(grid, "SmartGroups");
        Editors.clickRow(grid, "facegroup");
        SelectSmartGroupActivity groups = Editors.next(SelectSmartGroupActivity.class);
        RecyclerView list = (RecyclerView) groups.findViewById(R.id.TouchrecyclerView);
        Editors.layout(list);
        list.getChildAt(0).performClick();
        Editors.idle();

        assertTrue(groups.isFinishing());
        ItemIcon slot = PanelEditorTest.storedIcon("1", "1;0;7");
        assertEquals("-2;7", slot.getShortcut().getRef());
        assertTrue(slot.getShortcut().isSmartGroup());
    }

    @Test
    public void nudgeStopsAtTheEdgeAndADeletedWidgetComesBackOnUndo() {
        Editors.linkedPhone();
        PhoneActivity phone = Editors.phoneActivity();
        openFirstRow(phone, true);
        SetWidgetsFragment editor = (SetWidgetsFragment) shown(phone);
        ItemIcon battery = (ItemIcon) editor.widgets.get(0);
        Editors.tap(editor.getView().findViewWithTag(battery.getRef()).findViewById(R.id.r2));
        for (int i = 0; i < 12; i++) editor.getView().findViewById(R.id.moveright).performClick();
        assertEquals(100, ((ItemPanel) group(currentGroup()).getItems().get(0)).findIconByRef(battery.getRef()).getLocationX());

        editor.getView().findViewById(R.id.widgetsettinglayout).findViewById(R.id.delete).performClick();
        Editors.idle();
        assertEquals(0, ((ItemPanel) group(currentGroup()).getItems().get(0)).getIconList().size());
        phone.findViewById(android.support.design.R.id.snackbar_action).performClick();
        Editors.idle();
        assertEquals(1, ((ItemPanel) group(currentGroup()).getItems().get(0)).getIconList().size());
    }
}
