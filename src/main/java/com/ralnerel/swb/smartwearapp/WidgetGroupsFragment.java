/*
 * Shows the stored web pages in a two-column grid and listens for local broadcasts on
 * "SetWidgetGroupsFragment". onCreateView inflates the layout, sets the static contexts and binds
 * the add button. onActivityCreated then loads the list, builds the adapter on it and registers
 * the receiver, which onDestroy removes. GroupsScrollListener hides or shows the add button by
 * scroll direction, using the scrollPosition and hidden fields kept here.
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

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.WidgetGroupsAdapter;

import java.util.ArrayList;
import java.util.List;

public class WidgetGroupsFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Static so that listeners such as AddWebpageClickListener can reach it; it holds the activity
     * from the latest onCreateView.
     */
    static Context appContext;
    static Context phoneContext;

    RecyclerView recyclerView;

    List groups = new ArrayList<>();

    GridLayoutManager layoutManager;

    Boolean showAll = false;
    String listType = "list";
    String filterText = "";
    Boolean selected = false;
    Boolean loading = false;
    Boolean hidden = false;
    /**
     * First visible grid position seen on the last scroll; GroupsScrollListener compares the new
     * position against it to tell the scroll direction.
     */
    int scrollPosition = 0;
    String searchText = "";

    WidgetGroupsAdapter adapter;

    FloatingActionButton addButton;

    String logTag = "WidgetGroupsFragmentAdapter";

    Boolean checked = false;

    /**
     * Id of the last broadcast WidgetGroupsReceiver handled; an intent with the same id is treated
     * as old.
     */
    String lastIntentId = "";

    Boolean active = false;

    String colorScheme = "-1;3584151";
    String colorRange = "-1;0;1";

    static Boolean firstRun = false;
    static Boolean needsRefresh = false;
    static Boolean inEditMode = false;

    private View rootView;
    // Handler for messages broadcast to "SetWidgetGroupsFragment"
    private BroadcastReceiver messageReceiver = new WidgetGroupsReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.setwidgetgroupsfragment, container, false);
        appContext = getActivity();
        phoneContext = PhoneActivity.activityContext;

        bindViews(rootView);

        // Two columns; made here so that setupRecycler, run later from onActivityCreated, finds it
        // ready.
        layoutManager = new GridLayoutManager(appContext, 2);


        return rootView;
    }

    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(appContext, logTag, "onActivityCreated", "onActivityCreated");

        // Must run before setupRecycler, which hands the current groups list to the adapter.
        loadGroups();

        setupRecycler();

        // register the message receiver
        LocalBroadcastManager.getInstance(appContext).registerReceiver(messageReceiver,
                new IntentFilter("SetWidgetGroupsFragment"));
    }

    public void loadGroups() {
        // Assigns a new list to groups rather than filling the existing one.
        groups = AppUtils.loadWebPages(appContext);
    }

    public void bindViews(View rootView) {
        recyclerView  = (RecyclerView) rootView.findViewById(R.id.TouchrecyclerView);
        addButton = (FloatingActionButton)rootView.findViewById(R.id.fab);
        // On click, the button sends "newwebpage" to PhoneActivity.
        addButton.setOnClickListener(new AddWebpageClickListener(this));

    }

    public void setupRecycler(){
        adapter = new WidgetGroupsAdapter(appContext, groups, R.layout.row_grid_widgetgroups, "webpage");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Replaces any earlier scroll listener with one bound to this fragment's button and scroll
        // fields.
        recyclerView.setOnScrollListener(new GroupsScrollListener(this));
    }


    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onActivityCreated registered, using the same static
        // context.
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
    public void onClick(View v) {

    }
}
