/*
 * Edits one group of watch faces: it loads or creates the group named by the "currentSmartGroup"
 * preference, shows its faces in a three-column grid, and lets the user add or remove faces and
 * set the group's auto-run delay. onCreateView wires the views, then onActivityCreated loads the
 * group, fills the grid and delay labels, and registers for "SetSmartGroupFragment" broadcasts,
 * which SmartGroupMessageReceiver2 turns into face additions and reloads. Every face change
 * follows one path: change panelList, store it into smartGroup and save, re-read faceList, and
 * rebuild the grid adapter. Listener classes reach the static contexts and dialog.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.fafaldo.fabtoolbar.widget.FABToolbarLayout;

import java.util.List;

public class SmartGroupFragment extends Fragment {

    /**
     * Icon being added; addSelectedFaces and addWidgetFace set it before saveFaceGroup writes it
     * into panelList.
     */
    com.ralnerel.swb.link.items.ItemIcon currentGroup;
    /**
     * Group being edited, set by loadArguments; its ref keys the delay preference and prefixes
     * every new icon ref.
     */
    com.ralnerel.swb.link.items.PageSet smartGroup;
    /**
     * First panel of smartGroup, holding the faces; saveAndRefresh stores it back into smartGroup
     * before saving.
     */
    com.ralnerel.swb.link.items.ItemPanel panelList;
    FABToolbarLayout fabToolbar;
    ImageView setButton;
    ImageView addButton;
    String logTag = "SetSmartGroupFragment";
    GridLayoutManager gridLayoutManager;
    RecyclerView recyclerView;
    com.ralnerel.swb.link.Adapters.SmartFacesGridAdapter faceAdapter;
    ImageView plusButton;
    ImageView minusButton;
    String backgroundKey = "background";

    ImageView plusHoursButton;
    ImageView minusHoursButton;
    private TextView minutesText;
    private TextView hoursText;

    Boolean showDelayInfo = true;

    /**
     * Shared with the listener classes and the receiver; set from getActivity() in onCreateView.
     */
    static Context activityContext;
    /**
     * Context used to build dialogs, copied from PhoneActivity.activityContext in onCreateView.
     */
    static Context phoneContext;
    private View rootView;

    Boolean allowDelayEdit = true;


    static Boolean autoRefresh = false;

    Boolean newGroupFlag = false;
    static Boolean delayChanged = false;
    /**
     * Dialog currently shown; the dialog listeners dismiss it through this static field, so each
     * new dialog replaces the reference.
     */
    static MaterialDialog dialog;
    Boolean activityCreated = false;

    int defaultDelayMinutes = 4;

    Boolean randomEnabled = false;
    int faceCount = 0;
    String currentGroupRef;
    String currentGroupType;

    /**
     * Faces shown in the grid; it is re-read from panelList after each change because
     * setupFaceAdapter builds the adapter from this list.
     */
    List faceList;
    String lastFaceRef = "";

    Boolean loadedFlag = false;
    Boolean savedFlag = false;

    /**
     * Id of the last broadcast handled by SmartGroupMessageReceiver2, used to skip repeated
     * messages.
     */
    String intentId = "";

    Boolean hasChanges = false;


    String defaultBackgroundColor = "-1;3584151";
    String defaultFilterColors = "-1;0;1";

    /**
     * Set by loadArguments when the stored group ref is the "editicon" marker.
     */
    static Boolean editMode = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(
                R.layout.setsmartgroup_layout, container, false);

        // Stored statically before initViews, which loads icons through this context.
        activityContext = getActivity();
        phoneContext = PhoneActivity.activityContext;

        // Three columns; setupFaceAdapter sizes each cell to a third of the screen width to match.
        gridLayoutManager = new GridLayoutManager(activityContext, 3);

        initViews(rootView);

        // Shown here, before any group is loaded, until the user has confirmed it once.
        showDelayInfoDialog();

        return rootView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logEvent(activityContext, logTag, "onActivityCreated", "onActivityCreated");

        // Order matters: loadArguments sets smartGroup, panelList and faceList, which refreshPanel
        // needs for the delay key and the adapter.
        loadArguments();
        refreshPanel();

        AppUtils.logEvent(activityContext, logTag, "onActivityCreated", "onActivityCreated2");
        activityCreated = true;

        // Registered only after the group is loaded, so messages that add faces find panelList
        // ready; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(activityContext).registerReceiver(receiver, new IntentFilter("SetSmartGroupFragment"));

    }

    /**
     * Created together with the fragment, so the same receiver object is registered and later
     * unregistered.
     */
    private BroadcastReceiver receiver = new SmartGroupMessageReceiver2(this);

    /**
     * Rebuilds the grid adapter from faceList and rewrites the delay labels from the stored
     * preference.
     */
    public void refreshPanel() {
        setupFaceAdapter();
        updateDelayText();
    }

    /**
     * Does the same work as refreshPanel; called after saves and removals and on "updateref"
     * messages.
     */
    public void reloadPanel() {
        setupFaceAdapter();
        updateDelayText();
    }

    /**
     * Turns each semicolon-separated entry of MyApp.pendingNotifs into a watch-face icon in this
     * group, saving and rebuilding the grid once per entry.
     */
    final void addSelectedFaces() {

        for (String value : (List<String>) MyApp.pendingNotifs) {
            // Each entry needs at least two fields; fields after the second are ignored.
            String[] datas = value.split(";");
            com.ralnerel.swb.link.items.TaskerItem taskerItem = new com.ralnerel.swb.link.items.TaskerItem(datas[0], datas[1]);
            // Each face gets a fresh ref of the form groupRef;newRef.
            com.ralnerel.swb.link.items.ItemIcon itemIcon = new com.ralnerel.swb.link.items.ItemIcon(createIconRef(), taskerItem);

            String radical = "";
            if (datas[1].contains("swsface")) {
                // The icon name is the text after "swsface", which is 7 characters long, e.g.
                // "x.swsfaceRound" gives "Round".
                int start = datas[1].indexOf("swsface");
                radical = datas[1].substring(start + 7);
            } else {
                int start = datas[1].indexOf("watchmakerface");
                // Otherwise the name is the text from index 3 up to "watchmakerface", e.g.
                // "abcBluewatchmakerface" gives "Blue"; the marker must sit at index 3 or later.
                radical = datas[1].substring(3, start);
            }
            AppUtils.log(logTag, "iconname", radical);
            taskerItem.setIconName(radical);
            itemIcon.setTaskerItem(taskerItem);
            AppUtils.prepareFaceIcon(activityContext, radical);
            itemIcon.ensureLocation(activityContext);

            itemIcon.setIsWatchFace(true);
            itemIcon.setTag(AppUtils.newRef());

            // saveFaceGroup reads the icon from currentGroup, so that field must be set first.
            currentGroup = itemIcon;
            currentGroup.setShowText(false);
            saveFaceGroup(false);
        }
    }

    private void showDelayInfoDialog() {
        // The preference defaults to false, so the dialog appears on first use until
        // DelayInfoOkListener stores true.
        if (!AppUtils.getBoolPref("facegroupdelaiinformation", false)) {
            dialog = new MaterialDialog(phoneContext)
                    .setTitle(R.string.information)
                    .setMessage(R.string.facegroupdelaiinformation)
                    .setPositiveButton(R.string.ok, new DelayInfoOkListener(this));

            dialog.show();
        }

    }

    /**
     * Records the group ref in "parentgroupref" and starts face selection for a "facegroup" group
     * only; for other types it only logs.
     */
    final void openNewWidgetDialog() {
        AppUtils.log(logTag, "openNewWidgetDialog", "openNewWidgetDialog");
        AppUtils.log(logTag, "parentgroupref", smartGroup.getRef());
        AppUtils.setStringPref(activityContext, "parentgroupref", smartGroup.getRef());
        AppUtils.log(logTag, "openNewWidgetDialog type", currentGroupType);

        switch (currentGroupType) {

            case "facegroup":
                // Publishes the group's current face list in the static MyApp.bitmapLoaders before
                // the selection screen starts.
                MyApp.bitmapLoaders = faceList;
                // The "parent" value equals the broadcast action this fragment listens for, and
                // the new icon ref is built under the current group.
                AppUtils.startActivityWithExtras(activityContext, SelectFacesforSmartGroupActivity.class, "iconref", createIconRef(), "parent", "SetSmartGroupFragment");
                break;
        }
    }

    /**
     * Finds and wires the toolbar, grid and delay controls; the four delay buttons map to
     * adjustDelay's (hours, plus) flags.
     */
    public void initViews(View rootView) {
        fabToolbar = (FABToolbarLayout) rootView.findViewById(R.id.fabtoolbar);

        setButton = (ImageView) rootView.findViewById(R.id.set);
        addButton = (ImageView) rootView.findViewById(R.id.add);

        setButton.setImageBitmap(AppUtils.getColoredIcon(activityContext, "check", Color.WHITE));
        setButton.setOnClickListener(new FabCloseClickListener(this));

        addButton.setVisibility(View.VISIBLE);
        addButton.setImageBitmap(AppUtils.getColoredIcon(activityContext, "addsmall", Color.WHITE));
        addButton.setOnClickListener(new AddWidgetClickListener(this));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        ImageView lineIcon = (ImageView) rootView.findViewById(R.id.lineicon);
        lineIcon.setImageBitmap(AppUtils.getIcon(activityContext, "smartgroupsface"));

        plusButton = (ImageView) rootView.findViewById(R.id.plus);
        plusButton.setImageBitmap(AppUtils.getIcon(activityContext, "plus"));
        plusButton.setOnClickListener(new DelayMinutesPlusListener(this));
        minusButton = (ImageView) rootView.findViewById(R.id.moins);
        minusButton.setImageBitmap(AppUtils.getIcon(activityContext, "moins"));
        minusButton.setOnClickListener(new DelayMinutesMinusListener(this));

        plusHoursButton = (ImageView) rootView.findViewById(R.id.plush);
        plusHoursButton.setImageBitmap(AppUtils.getIcon(activityContext, "plus"));
        plusHoursButton.setOnClickListener(new DelayHoursPlusListener(this));
        minusHoursButton = (ImageView) rootView.findViewById(R.id.moinsh);
        minusHoursButton.setImageBitmap(AppUtils.getIcon(activityContext, "moins"));
        minusHoursButton.setOnClickListener(new DelayHoursMinusListener(this));

        // minutesText shows the minute remainder and hoursText the whole hours; updateDelayText
        // writes both.
        minutesText = (TextView) rootView.findViewById(R.id.delayt2);
        hoursText = (TextView) rootView.findViewById(R.id.delayth2);
    }

    // The delay is stored in milliseconds and edited here in minutes
    final void adjustDelay(Boolean hours, Boolean plus) {
        // Reads the stored milliseconds back as whole minutes, falling back to
        // AppUtils.defaultAutoRunDelay minutes, and splits them into hours and the minute
        // remainder.
        int delayMinutes = AppUtils.getIntPref("AutoRunDelai" + smartGroup.getRef(), (int) (AppUtils.defaultAutoRunDelay * 1000 * 60)) / 1000 / 60;
        int hourDelay = delayMinutes / 60;
        int minutesPart = delayMinutes - hourDelay * 60;

        if (plus) {
            if (hours) {
                delayMinutes += 60;
            } else {
                // Minute steps are 1 below a quarter past the hour and 5 from there: 1h14 (74)
                // becomes 75, and 75 becomes 80.
                if (minutesPart < 15) {
                    delayMinutes += 1;
                } else {
                    delayMinutes += 5;
                }
            }
        } else {
            if (hours) {
                delayMinutes -= 60;
                // Going down an hour never leaves less than one minute: 40 minutes becomes 1.
                if (delayMinutes < 1) {
                    delayMinutes = 1;
                }
            } else {
                // A one-minute delay is not reduced further.
                if (delayMinutes > 1) {
                    // The threshold is 16, one above the plus side, so the steps undo each other:
                    // 80 (20 past) drops to 75, and 75 (15 past) drops to 74.
                    if (minutesPart < 16) {
                        delayMinutes -= 1;
                    } else {
                        delayMinutes -= 5;
                    }
                }
            }
        }

        AppUtils.log(logTag, "AutoRunDelai + item.getAutoRef()", "AutoRunDelai" + smartGroup.getRef());
        // The delay is saved back in milliseconds, e.g. 75 minutes as 4500000, then synced as a
        // string under the same key.
        AppUtils.setIntPref("AutoRunDelai" + smartGroup.getRef(), ((delayMinutes * 1000 * 60)));
        AppUtils.syncPref(activityContext, "Int", "AutoRunDelai" + smartGroup.getRef(), "" + (delayMinutes * 1000 * 60));

        // The labels are rebuilt from the preference just written, not from the local value.
        updateDelayText();

    }

    private void updateDelayText() {
        // Same hours and minutes split as adjustDelay, e.g. 125 minutes shows 5 with the minute
        // label and 2 with the plural hours label; hour counts of 0 and 1 take the singular.
        int delayMinutes = AppUtils.getIntPref("AutoRunDelai" + smartGroup.getRef(), (int) (AppUtils.defaultAutoRunDelay * 1000 * 60)) / 1000 / 60;
        int hours = delayMinutes / 60;
        int minutesPart = delayMinutes - hours * 60;

        String rawTime = String.valueOf(minutesPart) + " " + getString(R.string.minute);
        minutesText.setText(rawTime);

        String rawHour;
        if (hours > 1) {
            rawHour = String.valueOf(hours) + " " + getString(R.string.hours);
        } else {
            rawHour = String.valueOf(hours) + " " + getString(R.string.hour);
        }
        hoursText.setText(rawHour);

    }


    public void setupFaceAdapter() {
        // A third of the screen width per cell matches the three-column layout manager, e.g. 1080
        // pixels gives 360.
        float cellSize = AppUtils.getScreenWidth(activityContext) / 3.0F;
        // A new adapter is built on every refresh over the current faceList, with this fragment
        // passed in.
        faceAdapter = new com.ralnerel.swb.link.Adapters.SmartFacesGridAdapter(activityContext, faceList, R.layout.row_grid_facegroup, cellSize, this);
        recyclerView.setAdapter(faceAdapter);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void saveGroup() {
        smartGroup.saveIfNeeded(activityContext);
    }

    public void saveAndRefresh() {
        // panelList is stored back into smartGroup before saving, so the edits made to panelList
        // are what gets written.
        smartGroup.setSingleItem(panelList);
        saveGroup();
    }

    public void addWidgetFace() {
        currentGroup = AppUtils.createWidgetIcon(activityContext);
        currentGroup.setShowText(false);
        saveFaceGroup(false);
    }

    /**
     * Writes currentGroup into panelList, saves the group, then re-reads faceList and rebuilds the
     * grid; deleteWallpaper is passed through to updateIcon.
     */
    public void saveFaceGroup(Boolean deleteWallpaper) {
        panelList.updateIcon(activityContext, currentGroup, deleteWallpaper);
        saveAndRefresh();
        // Re-read so that the rebuilt adapter gets panelList's current icon list.
        faceList = panelList.getIconList();
        reloadPanel();
    }

    public void removeFace(int pos) {

        // pos indexes faceList, which the grid follows in order; the icon is removed by its ref,
        // not by index.
        panelList.removeIconByRef(((com.ralnerel.swb.link.items.ItemIcon) faceList.get(pos)).getRef());
        saveAndRefresh();
        faceList = panelList.getIconList();

        reloadPanel();
    }

    public void confirmRemoveFace(int pos) {

        // The position is captured in the OK listener, and the dialog is kept in the static field
        // so either button can dismiss it.
        dialog = new MaterialDialog(phoneContext)
                .setTitle(R.string.removeface)
                .setMessage(R.string.removefacetip)
                .setPositiveButton(R.string.ok, new RemoveFaceOkListener(this, pos))
                .setNegativeButton(R.string.cancel, new RemoveFaceCancelListener(this));

        dialog.show();
    }


    /**
     * Reads the group ref and type from preferences: an empty ref or the "editicon" marker creates
     * a new group, and a ref starting with "-2;" loads a saved one.
     */
    public void loadArguments() {
        currentGroupRef = AppUtils.getStringPref(activityContext, "currentSmartGroup", "");
        AppUtils.log(logTag, "getIconList currentSmartGroup", currentGroupRef);
        currentGroupType = AppUtils.getStringPref(activityContext, "currentSmartGroupType", "");

        editMode = false;
        if (currentGroupRef.equals("editicon")) {
            // The marker is cleared so that the empty-ref branch below creates a fresh group.
            editMode = true;
            currentGroupRef = "";
        }

        AppUtils.log(logTag, "getIconList currentSmartGroup", currentGroupRef);
        if (currentGroupRef.equals("")) {
            createNewGroup();
            // Type settings are applied only to a new group; a loaded group keeps its stored
            // settings.
            applyGroupType(currentGroupType);
            panelList = smartGroup.getFirstItem();
            faceList = panelList.getIconList();
        } else if (currentGroupRef.startsWith("-2;")) {

            smartGroup = AppUtils.loadPageSet(activityContext, currentGroupRef, true);
            panelList = smartGroup.getFirstItem();
            faceList = panelList.getIconList();
        }


        // An empty group goes straight to face selection.
        if (faceList.size() == 0) {
            openNewWidgetDialog();
        }
    }

    /**
     * For "facegroup" groups it records the type and turns on "autodelay" and "israndom"; other
     * types get no settings.
     */
    private void applyGroupType(String currentGroupType) {
        switch (currentGroupType) {
            case "facegroup":
                smartGroup.putSetting("smarttype", "facegroup");
                smartGroup.putSetting("autodelay", "1");
                smartGroup.putSetting("israndom", "1");
                break;
        }
    }

    public String createIconRef() {
        // For example, group ref "-2;A" with new ref "B" gives "-2;A;B".
        String newref = smartGroup.getRef() + ";" + AppUtils.newRef();
        AppUtils.logEvent(activityContext, logTag, "getNewIconRef", newref);
        return newref;

    }

    public void createNewGroup() {
        // The "-2;" prefix is what loadArguments tests to load a saved group, and storing the ref
        // makes the next load reopen this group instead of creating another.
        currentGroupRef = "-2;" + AppUtils.newRef();
        AppUtils.setStringPref(activityContext, "currentSmartGroup", currentGroupRef);
        AppUtils.logEvent(activityContext, logTag, "newItemPanelSet newPanelref", currentGroupRef);
        String wigetGroupData;
        // Serialized group data in ::key::value::key:: form with mostly empty fields;
        // panelsRefList holds the group's own ref.
        wigetGroupData = "::ref::1::ref::" +
                "::alphabackground::100::alphabackground::\n" +
                "::face::::face::\n" +
                "::starred::::starred::\n" +
                "::firstsave::::firstsave::\n" +
                "::lastsave::::lastsave::\n" +
                "::currentfilterslist::::currentfilterslist::\n" +
                "::background::::background::" +
                "::panelsRefList::" + currentGroupRef + "::panelsRefList::\n" +
                "::panellistdata::::panellistdata::\n" +
                "::subpanellistdata::::subpanellistdata::";
        smartGroup = new com.ralnerel.swb.link.items.PageSet(activityContext, currentGroupRef, wigetGroupData, true);
        com.ralnerel.swb.link.items.ItemPanel itemPanel = new com.ralnerel.swb.link.items.ItemPanel(true, currentGroupRef);
        // The group starts with one empty panel, which loadArguments then takes as panelList, and
        // the group is saved at once.
        smartGroup.setSingleItem(itemPanel);
        smartGroup.saveIfNeeded(activityContext);
        AppUtils.logEvent(activityContext, logTag, "newItemPanelSet getWigetGroupData", smartGroup.serializeItems(activityContext));
    }


    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logEvent(activityContext, logTag, "SetPieFragment", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logEvent(activityContext, logTag, "SetWidgetsFragment", "onDestroy");
        // Pairs with the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(activityContext).unregisterReceiver(receiver);

    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.logEvent(activityContext, logTag, "SetWidgetsFragment", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logEvent(activityContext, logTag, "SetWidgetsFragment", "onStop");
    }


}
