/*
 * Shows widget groups in a two-column grid and, once the add button is pressed, replaces them with
 * the widget presets. It uses the same layout as WidgetGroupsFragment with the line view hidden.
 * It registers its receiver for the same "SetWidgetGroupsFragment" action, so both fragments get
 * those broadcasts while registered, each deduplicating by its own lastIntentId. onCreateView must
 * run before onActivityCreated, which loads the groups, builds the adapter and registers the
 * receiver; onDestroy unregisters it.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.WidgetGroupsAdapter;
import com.ralnerel.swb.link.Adapters.WidgetPresetsAdapter;

import java.util.ArrayList;
import java.util.List;

public class WidgetPresetsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    static Context appContext;
    static Context phoneContext;

    RecyclerView recyclerView;

    /**
     * Holds the widget groups after loadGroups and the presets after loadPresets; each call
     * replaces the list object.
     */
    List groups = new ArrayList<>();

    GridLayoutManager layoutManager;

    Boolean showAll = false;
    String listType = "list";
    String filterText = "";
    Boolean selected = false;
    Boolean loading = false;
    /**
     * onAddPresetPressed sets it when the presets list is shown; PresetsScrollListener also sets
     * it when the first visible position grows and clears it when that position shrinks.
     */
    Boolean presetsShown = false;
    int scrollPosition = 0;
    String searchText = "";

    WidgetGroupsAdapter groupsAdapter;
    WidgetPresetsAdapter presetsAdapter;

    FloatingActionButton addButton;

    String logTag = "WidgetGroupsFragmentAdapter";

    Boolean checked = false;

    String lastIntentId = "";

    Boolean active = false;

    String colorScheme = "-1;3584151";
    String colorRange = "-1;0;1";

    static Boolean needsRefresh = false;
    static Boolean firstRun = false;
    static Boolean inEditMode = false;

    private View rootView;
    // Handler for messages broadcast to "SetWidgetGroupsFragment"
    private BroadcastReceiver messageReceiver = new WidgetPresetsReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.setwidgetgroupsfragment, container, false);
        appContext = getActivity();
        phoneContext = PhoneActivity.activityContext;

        bindViews(rootView);

        layoutManager = new GridLayoutManager(appContext, 2);


        return rootView;
    }

    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(appContext, logTag, "onActivityCreated", "onActivityCreated");

        loadGroups();

        setupRecycler();

        // register the message receiver
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver,
                new IntentFilter("SetWidgetGroupsFragment"));
    }

    /**
     * Loads the items of type "widgetgroup" through AppUtils.getItemList.
     */
    public void loadGroups() {
        groups = AppUtils.getItemList(appContext, "widgetgroup");
    }

    public void loadPresets() {
        groups = AppUtils.getWidgetPresets();
    }

    /**
     * Hides the line view of the shared layout before binding the list and the add button.
     */
    public void bindViews(View rootView) {
        ((RelativeLayout) rootView.findViewById(R.id.line)).setVisibility(View.GONE);

        recyclerView  = (RecyclerView) rootView.findViewById(R.id.TouchrecyclerView);
        addButton = (FloatingActionButton)rootView.findViewById(R.id.fab);
        addButton.setOnClickListener(new PresetAddClickListener(this));

    }

    public void setupRecycler(){
        groupsAdapter = new WidgetGroupsAdapter(appContext, groups, R.layout.row_grid_widgetgroups, "widgetgroup");
        recyclerView.setAdapter(groupsAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This listener stays on the view after setupPresetsRecycler, which sets no listener of
        // its own.
        recyclerView.setOnScrollListener(new PresetsScrollListener(this));
    }

    /**
     * Hides the add button and sets the title, then loads the presets and rebuilds the adapter.
     * loadPresets must come before setupPresetsRecycler so that the new adapter gets the presets
     * list.
     */
    final void onAddPresetPressed() {
        addButton.hide();
        presetsShown = true;
        PhoneActivity.setTitleRes(R.string.selectpreset);
        loadPresets();
        setupPresetsRecycler();
    }

    public void setupPresetsRecycler(){
        // Uses the presets row layout; the same layoutManager instance is set on the view again.
        presetsAdapter = new WidgetPresetsAdapter(appContext, groups, R.layout.row_grid_widgetpresets, "widgetgroup");
        recyclerView.setAdapter(presetsAdapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the static appContext, which holds the activity set in the latest
        // onCreateView.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, logTag, "SetPieFragment", "onResume");

        // deactivate save panel
        AppUtils.putBoolean(appContext, "ShowSavePanelSetOn", false);

    }

    @Override
    public void onClick(View v) { }
}
