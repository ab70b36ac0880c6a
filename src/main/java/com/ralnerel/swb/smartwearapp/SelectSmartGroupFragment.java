/*
 * Lists the stored page sets of type "smartgroup" in a RecyclerView, with a floating button to add
 * a group and a confirmation dialog to delete one. onCreateView inflates the views and makes the
 * layout manager. onActivityCreated loads the groups, binds an adapter and registers a local
 * receiver for the "SelectSmartGroupFragment" action. A "removewidgetgroup" message to that
 * receiver opens the delete dialog, and confirming it deletes the group, then reloads and rebinds
 * the list. The contexts and the dialog are static so the separate listener classes can reach
 * them.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.SmartGroupListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSmartGroupFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Static so the OK and Cancel listeners can dismiss it. Each showDeleteDialog call replaces
     * it.
     */
    static MaterialDialog confirmDialog;
    static Context appContext;
    /**
     * Copied from PhoneActivity's static context when the view is created. The delete dialog is
     * built on this context, not on the fragment's activity.
     */
    static Context phoneActivityContext;
    static Boolean enabled = false;
    static Boolean busy = false;
    static Boolean pending = false;
    RecyclerView recyclerView;
    SmartGroupListAdapter adapter;
    FloatingActionButton fab;
    LinearLayoutManager layoutManager;
    String tag = "SelectSmartGroupFragment";
    /**
     * loadSmartGroups replaces this reference. The message receiver looks groups up in it by
     * adapter position, so it must match the list that is bound.
     */
    List smartGroups = new ArrayList();
    Boolean changed = false;
    String viewMode = "list";
    String selectedRef = "";
    Boolean editMode = false;
    Boolean busyFlag = false;
    Boolean fabShown = false;
    /**
     * First visible row at the previous scroll event. The scroll listener compares against it to
     * tell the scroll direction.
     */
    int lastFirstVisible = 0;
    String lastId = "";
    Boolean loaded = false;
    /**
     * Id of the last broadcast handled. A later intent with the same id is logged and ignored.
     */
    String lastRefId = "";
    Boolean receiving = false;
    private View rootView;
    String defaultColors = "-1;3584151";
    String defaultFilter = "-1;0;1";
    /**
     * Created with the fragment, registered in onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver messageReceiver = new SmartGroupMessageReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.setwidgetgroupsfragment, container, false);
        // Stored in a static field, so the most recently created instance sets it for all code
        // that reads it.
        appContext = getActivity();
        phoneActivityContext = PhoneActivity.activityContext;
        AppUtils.log(appContext, tag, "onCreateView", "onCreateView");
        initViews(rootView);

        // Built here because setupList, called later in onActivityCreated, attaches this instance
        // to the RecyclerView.
        layoutManager = new LinearLayoutManager(appContext);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.log(appContext, tag, "onActivityCreated", "onActivityCreated");

        // Uses the same preference key and value that the add button writes.
        AppUtils.putString(appContext, "currentSmartGroupType", "facegroup");

        // Must run before setupList, which wraps the current smartGroups reference in the adapter.
        loadSmartGroups();
        setupList();
        // Register to receive messages.
        LocalBroadcastManager.getInstance(appContext)
                .registerReceiver(messageReceiver, new IntentFilter("SelectSmartGroupFragment"));
    }

    public void loadSmartGroups() {

        // Assigns a new list instead of filling the old one, so an adapter that already exists
        // keeps the old list until setupList runs again.
        smartGroups = AppUtils.getPageSets(appContext, "smartgroup", true);

    }


    public void initViews(View rootView) {

        ((RelativeLayout) rootView.findViewById(R.id.line)).setVisibility(View.GONE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.TouchrecyclerView);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // The add button's handler resets the current group and asks PhoneActivity to open the
        // group editor.
        fab.setOnClickListener(new SmartGroupAddClickListener(this));
    }

    public void setupList() {
        // Each call builds a new adapter over whichever list smartGroups holds at that moment.
        adapter = new SmartGroupListAdapter(appContext, smartGroups, R.layout.row_list_smartgroups, "SelectSmartGroupFragment");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // setOnScrollListener keeps only one listener, so a repeated setupList replaces the
        // previous one instead of adding another.
        recyclerView.setOnScrollListener(
                new SmartGroupFabScrollListener(this));

    }

    /**
     * The ref is captured in the OK listener, so the group deleted is the one chosen when the
     * dialog opened.
     */
    public void showDeleteDialog(String ref) {

        confirmDialog = new MaterialDialog(phoneActivityContext)
                .setTitle(R.string.deletesmartgroup)
                .setMessage(R.string.deletesmartgrouptip)
                .setPositiveButton(R.string.ok, new SmartGroupDeleteListener(this, ref))
                .setNegativeButton(R.string.cancel, new SmartGroupCancelListener(this));

        confirmDialog.show();
    }

    /**
     * Deletes the group, then reloads and rebinds, so the list positions the receiver uses match
     * the stored groups again.
     */
    public void removeSmartGroup(String ref) {
        AppUtils.debugLog(tag, "removesmartgroup ref", ref);
        AppUtils.deleteSmartGroup(appContext, ref);
        loadSmartGroups();
        setupList();
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.log(appContext, tag, "onResume", "onResume");
        // Clears the "ShowSavePanelSetOn" flag each time the fragment resumes.
        AppUtils.putBoolean(appContext, "ShowSavePanelSetOn", false);

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false, so the long press is not consumed.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister since the fragment is being destroyed.
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(messageReceiver);
    }

}
