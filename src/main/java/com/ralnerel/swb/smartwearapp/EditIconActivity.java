/*
 * Lets the user choose what kind of content an icon should hold, using a two-level menu in a grid;
 * the icon is identified by the "iconref" extra. buildItems fills the list from the current value
 * of type. type starts empty, so the first list holds the top-level categories. onItemClicked then
 * does one of two things: it hands the choice to a follow-up activity and finishes, or it stores
 * the clicked label in type and rebuilds the list as a one-column sub-menu. updateTitle reads the
 * same type field, so it must run after each change of type.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnerel.swb.link.Adapters.EditIconAdapter;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.ListItem;
import com.ralnerel.swb.link.items.SosItem;
import com.ralnerel.swb.link.items.TimerItem;

import java.util.ArrayList;
import java.util.List;

public class EditIconActivity extends Activity {
    /**
     * Reference of the icon being edited; it is forwarded to every follow-up activity and used as
     * the key when an icon is saved here.
     */
    String iconRef;
    /**
     * Entries currently shown; this is replaced whenever a sub-menu opens, so click positions
     * index into the latest list.
     */
    ArrayList items = new ArrayList();
    List allItems = new ArrayList();
    GridView gridView;
    EditIconAdapter adapter;
    TextView titleView;//titre
    /**
     * Label of the entry chosen in the "Action" or "App" sub-menu, passed on as the "target"
     * extra.
     */
    String target = "";
    /**
     * Menu level: empty for the top level, otherwise the label of the last category clicked;
     * buildItems and updateTitle both branch on it.
     */
    String type = "";
    String extraType = "";
    private String logTag = "EditIconActivity";
    String extra = "";
    Boolean flag = false;
    /**
     * True when the activity is launched with action "onetap"; it hides the Information and
     * Weather entries from the top-level menu.
     */
    Boolean oneTapMode = false;
    Context activityContext;
    public Context baseContext;
    TimerItem timerItem;
    String action;
    MaterialDialog configHolder;
    String pendingGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseContext = getBaseContext();
        activityContext = this;

        setContentView(R.layout.editicon);

        // The launching intent must carry extras with a non-null "action" string, since equals is
        // called on it directly.
        Bundle extras = getIntent().getExtras();

        iconRef = extras.getString("iconref");
        action = extras.getString("action");

        if (action.equals("onetap")) {
            oneTapMode = true;
        }

        AppUtils.log(baseContext, logTag, "iconref", iconRef);

        gridView = (GridView) findViewById(R.id.mGridView);
        //Build Items
        AppUtils.log(baseContext, logTag, "test", "test");
        // type is still empty at this point, so this builds the top-level menu.
        items = buildItems();
        AppUtils.log(baseContext, logTag, "test2", "test");
        titleView = (TextView) findViewById(R.id.titre);
        // Needs titleView to have just been looked up; it reads type to choose the heading.
        updateTitle();
        AppUtils.log(baseContext, logTag, "test3", "test");
        adapter = new EditIconAdapter(EditIconActivity.this, R.layout.row_editicon, items);
        gridView.setAdapter(adapter);
        AppUtils.log(baseContext, logTag, "test4", "test");
        gridView.setOnItemClickListener(new IconItemClickListener(this));
        // Paired with the unregister call in onDestroy; LocalBroadcastManager.getInstance resolves
        // to one instance per application, so the different contexts used there reach the same
        // manager.
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(refreshReceiver, new IntentFilter("EditIconActivity"));
    }


    /**
     * Returns a new list for the current type rather than changing items, so callers must assign
     * the result and rebind the adapter. The first argument of each ListItem is the same string
     * that onItemClicked compares against the type names. Any type without a case here yields an
     * empty list.
     */
    private ArrayList buildItems() {
        AppUtils.log(baseContext, logTag, "test000", "test");
        ArrayList list = new ArrayList<>();
        if (type.equals("")) {
            AppUtils.log(baseContext, logTag, "test000", "test1");
            AppUtils.allowsSubPanel(iconRef);
            list.add(new ListItem("Time", this.getString(R.string.timewidgets), "time2"));
            list.add(new ListItem("Grid", this.getString(R.string.appsgrid), "apps"));
            String parentGroupRef = AppUtils.getPrefString(baseContext, "parentgroupref", "");
            AppUtils.log(baseContext, logTag, "parentgroupref", parentGroupRef);
            // The widget group entry appears only when at least one widget group exists besides
            // the current parent group.
            if (!isWidgetGroupListEmpty()) {
                AppUtils.log(baseContext, logTag, "WidgetGroup", "WidgetGroup");
                list.add(new ListItem("WidgetGroup", this.getString(R.string.widgetgrouptext), "roundlayout"));
            }
            list.add(new ListItem("SmartGroups", this.getString(R.string.smartgroups), "smartgroup"));
            list.add(new ListItem("Player", this.getString(R.string.musicremotecontrol), "play"));
            list.add(new ListItem("Action", this.getString(R.string.actions), "action"));
            ListItem listitem = new ListItem("Information", this.getString(R.string.information), "information");
            if (!oneTapMode) {
                list.add(listitem);
            }
            list.add(new ListItem("notifications", this.getString(R.string.notifs), "notifications"));
            list.add(new ListItem("App", this.getString(R.string.oneapp), "iconsize2"));
            list.add(new ListItem("Contact", this.getString(R.string.contacts), "avatar"));
            listitem = new ListItem("Weather", this.getString(R.string.weather), "weather");
            if (!oneTapMode) {
                list.add(listitem);
            }
            list.add(new ListItem("Harmony", this.getString(R.string.harmonyhub), "harmonyhub"));
            list.add(new ListItem("WebFeatures", this.getString(R.string.webfeatures), "webpage"));
            list.add(new ListItem("Messaging", this.getString(R.string.messaging), "writemessage"));
            list.add(new ListItem("Tasker", this.getString(R.string.tasks), "tasker"));
            list.add(new ListItem("Sos", this.getString(R.string.sendsos), "sosnb"));
                AppUtils.log(baseContext, logTag, "test000", "test4");
                // The sub-panel entry depends on whether AppUtils allows one for this icon
                // reference.
                if (AppUtils.allowsSubPanel(iconRef)) {
                    list.add(new ListItem("SubPanel", this.getString(R.string.subpanel), "folder"));
                }
                list.add(new ListItem("Face", this.getString(R.string.setface), "clockface"));

        } else if (type.equals("Action") | type.equals("App")) {
            // Both sub-menus offer the same two targets, watch and phone, whose labels later
            // become the target extra.
            list.add(new ListItem("watch", this.getString(R.string.watch), "watch"));
            list.add(new ListItem("phone", this.getString(R.string.phone), "phone"));
        } else if (type.equals("WebFeatures")) {
            list.add(new ListItem("CustomWebPage", this.getString(R.string.anywebpage), "anywebpage", "anywebpage"));
            list.add(new ListItem("WebPage", this.getString(R.string.monitorwebpage), "watchwebpage", "webfeatures"));
            list.add(new ListItem("Ifttt", this.getString(R.string.ifttttrigger), "ifttt", "ifttt"));
            list.add(new ListItem("Url", this.getString(R.string.httpurl), "weburl", "httpurl"));
        } else if (type.equals("Messaging")) {
            list.add(new ListItem("twitter", this.getString(R.string.posttwitter), "tweet", "tweet"));
            list.add(new ListItem("facebookstatus", this.getString(R.string.facebookstatus), "facebookstatus", "facebookstatus"));
            list.add(new ListItem("replytonotif", this.getString(R.string.replytonotif), "replytonotif", "replytonotif"));
        } else if (type.equals("SmartGroups")) {
            list.add(new ListItem("facegroup", this.getString(R.string.facegroup), "smartgroupsface", "facegroup"));
        } else if (type.equals("multimedia")) {
            // no entries for multimedia
        } else if (type.equals("Time")) {
            list.add(new ListItem("timer", this.getString(R.string.countdown), "timer", "countdown"));
            list.add(new ListItem("stopwatch", this.getString(R.string.stopwatch), "stopwatch2", "stopwatch"));
        }
        AppUtils.log(baseContext, logTag, "test000", "test5");
        return list;
    }

    /**
     * Resolves a click at the given position in items. While type is neither "Action" nor "App",
     * the clicked label becomes the new type and selects a branch. Leaf entries open a setup
     * activity or save the icon, then finish. Category entries rebuild items as a sub-menu and
     * keep the activity open. Once type is "Action" or "App", the next click picks a target
     * instead. Example: clicking "Action" then "phone" shows the watch and phone list, then opens
     * SelectActionActivity with target "phone".
     */
    void onItemClicked(int position) {
        if (!type.equals("Action") & (!type.equals("App"))) {
            type = ((ListItem) items.get(position)).getLabel();
            // With no SOS contacts yet, contact selection opens first in "new" mode; otherwise the
            // icon is saved right away with the existing SOS data.
            if (type.equals("Sos")) {
                SosItem data = AppUtils.getSosItem(baseContext);
                if (data.getContacts().size() == 0) {
                    AppUtils.startActivity(baseContext, SelectSosContactsActivity.class, "iconref", iconRef, "action", "new");
                } else {
                    ItemIcon icon = new ItemIcon(iconRef, data);
                    AppUtils.saveIcon(baseContext, icon);
                }
                finish();
            } else if (type.equals("CustomWebPage")) {
                sendAction("anywebpage");
                finish();
            } else if (type.equals("twitter")) {
                // Without the stored permission flag, a request goes out through
                // AppUtils.sendRequest instead of saving the action; the activity finishes either
                // way.
                if (AppUtils.getPrefBoolean(baseContext, "twitterisallowed", false)) {
                    sendAction("tweet");
                    finish();
                } else {
                    AppUtils.sendRequest(baseContext, "twitter", iconRef);
                    finish();
                }
            } else if (type.equals("facebookstatus")) {
                if (AppUtils.getPrefBoolean(baseContext, "facebookisallowed", false)) {
                    sendAction(type);
                    finish();
                } else {
                    AppUtils.sendRequest(baseContext, "facebook", iconRef);
                    finish();
                }
            } else if (type.equals("replytonotif")) {
                sendAction(type);
                finish();
            } else if (type.equals("Tasker")) {
                AppUtils.startActivity(baseContext, SelectTaskerActivity.class, "iconref", iconRef);
                finish();
            } else if (type.equals("WebPage")) {
                AppUtils.startActivity(baseContext, SelectWidgetGroupActivity.class, "iconref", iconRef, "type", "webpage");
                finish();
            } else if (type.equals("Ifttt")) {
                AppUtils.startActivity(baseContext, SelectIftttActivity.class, "iconref", iconRef, "type", "ifttt");
                finish();
            } else if (type.equals("Url")) {
                AppUtils.startActivity(baseContext, SelectIftttActivity.class, "iconref", iconRef, "type", "url");
                finish();
            } else if (type.equals("WidgetGroup")) {
                AppUtils.startActivity(baseContext, SelectWidgetGroupActivity.class, "iconref", iconRef, "type", "widgetgroup");
                finish();
            } else if (type.equals("facegroup")) {
                AppUtils.startActivity(baseContext, SelectSmartGroupActivity.class, "iconref", iconRef, "type", "facegroup");
                finish();
            } else if (type.equals("Weather")) {
                AppUtils.startActivity(baseContext, SelectWeatherLocationActivity.class, "iconref", iconRef);
                finish();
            } else if (type.equals("Harmony")) {
                // Without the "IsHarmonyConnectionSet" setting, the manage screen opens without
                // the icon reference, so the icon is not set up on that path.
                if (AppUtils.getSettingBoolean("IsHarmonyConnectionSet", false)) {
                    AppUtils.startActivity(baseContext, ManageHarmonyActivity.class, "type", "newwidget", "iconref", iconRef);
                } else {
                    AppUtils.startActivity(baseContext, ManageHarmonyActivity.class, "type", "manage");
                }
                finish();
            } else if (type.equals("stopwatch")) {
                // Timer and stopwatch come from the Time sub-menu; runTimerOrStopwatch decides
                // whether the activity finishes.
                runTimerOrStopwatch(type);
            } else if (type.equals("timer")) {
                runTimerOrStopwatch(type);
            } else if (type.equals("Face")) {
                AppUtils.startActivity(baseContext, SelectFaceShortcutActivity.class, "iconref", iconRef, "parent", "EditIconActivity");
                finish();
            } else if (type.equals("Grid")) {
                AppUtils.startActivity(baseContext, SelectActionActivity.class, "iconref", iconRef, "type", type);
                finish();
            } else if (type.equals("Contact")) {
                AppUtils.startActivity(baseContext, SelectContactActivity.class, "iconref", iconRef);
                finish();
            } else if (type.equals("Information")) {
                AppUtils.startActivity(baseContext, SelectActionActivity.class, "iconref", iconRef, "type", type);
                finish();
            } else if (type.equals("Player")) {
                AppUtils.startActivity(baseContext, SelectActionActivity.class, "iconref", iconRef, "type", type);
                finish();
            } else if (type.equals("notifications")) {
                AppUtils.startActivity(baseContext, SelectNotifShortcutActivity.class, "iconref", iconRef);
                finish();
            } else if (type.equals("Action") | type.equals("App")) {
                // Category branches switch to a single column and the list row layout. A new
                // adapter is bound because items now refers to a different list object.
                gridView.setNumColumns(1);
                items = buildItems();
                adapter.notifyDataSetChanged();
                updateTitle();
                adapter = new EditIconAdapter(this.activityContext, R.layout.row_list_editicon, items);
                gridView.setAdapter(adapter);
            } else if (type.equals("SubPanel")) {
                AppUtils.startActivity(baseContext, SelectSubPanelIconActivity.class, "iconref", iconRef);
                finish();
            } else if (type.equals("WebFeatures")) {
                gridView.setNumColumns(1);
                items = buildItems();
                adapter.notifyDataSetChanged();
                updateTitle();
                adapter = new EditIconAdapter(this.activityContext, R.layout.row_list_editicon, items);
                gridView.setAdapter(adapter);
            } else if (type.equals("Messaging")) {
                gridView.setNumColumns(1);
                items = buildItems();
                adapter.notifyDataSetChanged();
                updateTitle();
                adapter = new EditIconAdapter(this.activityContext, R.layout.row_list_editicon, items);
                gridView.setAdapter(adapter);
            } else if (type.equals("SmartGroups")) {
                gridView.setNumColumns(1);
                items = buildItems();
// Calling notifyDataSetChanged()
                adapter.notifyDataSetChanged();
                updateTitle();
                adapter = new EditIconAdapter(this.activityContext, R.layout.row_list_editicon, items);
                gridView.setAdapter(adapter);
            } else if (type.equals("multimedia")) {
                gridView.setNumColumns(1);
                items = buildItems();
                adapter.notifyDataSetChanged();
                updateTitle();
                adapter = new EditIconAdapter(this.activityContext, R.layout.row_list_editicon, items);
                gridView.setAdapter(adapter);
            } else if (type.equals("Time")) {
                gridView.setNumColumns(1);
                items = buildItems();
                adapter.notifyDataSetChanged();
                updateTitle();
                adapter = new EditIconAdapter(this.activityContext, R.layout.row_list_editicon, items);
                gridView.setAdapter(adapter);
            }
        } else if (type.equals("Action") | type.equals("App")) {
            // Here the label is "watch" or "phone" from the sub-menu, not a new type.
            target = ((ListItem) items.get(position)).getLabel();
            if (type.equals("Action")) {
                AppUtils.startActivity(baseContext, SelectActionActivity.class, "iconref", iconRef, "type", type, "target", target);
                finish();
            } else if (type.equals("App")) {
                AppUtils.startActivity(baseContext, SelectShorCutActivity.class, "iconref", iconRef, "target", target);
                finish();
            }
        }
    }

    /**
     * Maps the current type to a heading; any type without its own case, such as "Action", "App"
     * or "Messaging", gets the select-target text.
     */
    private void updateTitle() {
        if (type.equals("")) {
            titleView.setText(R.string.selecttype);
        } else if (type.equals("WebFeatures")) {
            titleView.setText(R.string.webfeatures);
        } else if (type.equals("multimedia")) {
            titleView.setText(R.string.multimedia);
        } else if (type.equals("SmartGroups")) {
            titleView.setText(R.string.selectsmartgrouptype);
        } else if (type.equals("Time")) {
            titleView.setText(R.string.timewidgets);
        } else {
            titleView.setText(R.string.selecttarget);
        }
    }

    /**
     * Wraps the named action in an icon for iconRef and saves it; callers finish the activity
     * afterwards.
     */
    private void sendAction(String theAction) {
        ItemAction data = new ItemAction(theAction, baseContext);
        ItemIcon icon = new ItemIcon(iconRef, data);
        AppUtils.saveIcon(baseContext, icon);
    }

    /**
     * Starts creating a timer or stopwatch icon. The timer branch builds a countdown item and
     * calls android.datetimepicker.time.w.a with a TimePickerListener holding this activity. It
     * then shows the result through the fragment manager and leaves the activity open. The
     * stopwatch branch needs no further input: it builds an item with initial value "0", stores it
     * through AppUtils.setIconToSet, opens SelectIconActivity and finishes.
     */
    private void runTimerOrStopwatch(String type) {
        switch (type) {
            case "timer":
                    timerItem = new TimerItem("countdown", "300000");
                // The initial value is kept as a string, so it is parsed back to a long for the
                // call below.
                long initTime = Long.parseLong(timerItem.getInitValue());
                android.datetimepicker.time.w.a(new TimePickerListener(this), initTime, true, R.string.settimer, "").show(getFragmentManager(), "");
                break;
            case "stopwatch": {
                timerItem = new TimerItem("stopwatch", "0");
                ItemIcon icon = new ItemIcon(iconRef, timerItem);
                AppUtils.setIconToSet(baseContext, icon);
                AppUtils.startActivity(baseContext, SelectIconActivity.class, "parent", "EditIconActivity");
                finish();
                break;
            }
        }
    }

    public void onResume() {
        super.onResume();
        AppUtils.log(baseContext, logTag, "EditIconActivity", "onResume");
    }

    /**
     * Unregistering here matches the registration in onCreate; without it the receiver would stay
     * registered after the activity is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        AppUtils.log(baseContext, logTag, "EditIconActivity", "onDestroy");
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Created as a field initializer, so it already exists when onCreate registers it; the
     * receiver is handed this activity.
     */
    private BroadcastReceiver refreshReceiver = new EditIconReceiver(this);

    /**
     * Counts the widget groups other than the one stored under "parentgroupref". The loop records
     * the index of the last matching reference, then removes that one entry by index before
     * testing the size. Example: references ["g1", "g2"] with parent "g1" leave one entry, so the
     * result is false. References ["g1"] with parent "g1" leave none, so the result is true. The
     * removal is applied to the list that AppUtils.getRefList returned.
     */
    public Boolean isWidgetGroupListEmpty() {
        Boolean empty = false;
        String parentGroupRef = AppUtils.getPrefString(baseContext, "parentgroupref", "");
        AppUtils.log(baseContext, logTag, "parentgroupref", parentGroupRef);
        List list = AppUtils.getRefList(baseContext, "widgetgroup");
        int position = 0;
        int pos = -1;
        for (String ref : (List<String>) list) {
            if (ref.equals(parentGroupRef)) {
                pos = position;
            }
            position++;
        }
        if (pos > -1) {
            list.remove(pos);
        }
        AppUtils.logInt(baseContext, logTag, "isGoupListEmpty", list.size());
        if (list.size() == 0) {
            empty = true;
        }
        return empty;
    }
}
