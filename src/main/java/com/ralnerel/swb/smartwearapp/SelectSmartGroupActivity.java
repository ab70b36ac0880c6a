/*
 * Lists all smart groups in a RecyclerView so that one can be chosen for the icon named by the
 * "iconref" extra. onCreate stores "iconref", the "type" extra and the "parentgroupref" preference
 * in static fields. It loads the groups before creating a SmartGroupAdapter, to which it passes
 * this class's name. The floating button, scrolling and local broadcasts named
 * "SelectSmartGroupActivity" go to helper classes that receive this activity. The back key always
 * returns to EditIconActivity.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;
import com.ralnerel.swb.link.Adapters.SmartGroupAdapter;
import com.ralnerel.swb.link.items.ThemeSettings;

import java.util.ArrayList;
import java.util.List;

// List the existing smart groups for selection
public class SelectSmartGroupActivity extends Activity{
    LinearLayoutManager layoutManager;
    /**
     * Static so the helper classes can reach the adapter; it is replaced on each onCreate.
     */
    private static SmartGroupAdapter groupAdapter;
    static Context appContext, activityContext;
    RecyclerView recyclerView;
    List groups = new ArrayList();

    String configName = "Conf";
    ThemeSettings config = null;
    ArrayList groupNames = new ArrayList();
    String logTag = "SelectSmartGroupActivity";
    /**
     * Static for the helper classes; parentGroupRef comes from preferences with "" as the default.
     */
    static String iconRef, groupType,parentGroupRef;
    ImageView headerIcon;

    FloatingActionButton floatingButton;
    Boolean loadedFlag = false;
    int selectedIndex = 0;

    private BroadcastReceiver receiver = new SmartGroupSelectReceiver(this);

    static Boolean pendingFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getBaseContext();
        activityContext = this;
        config = AppUtils.loadThemeSettings(appContext);

        setContentView(R.layout.setwidgetgroupsfragment);
        // The intent must carry extras, or getString on the null bundle throws.
        Bundle b = getIntent().getExtras();
        iconRef = b.getString("iconref");
        groupType = b.getString("type");
        parentGroupRef = AppUtils.loadStringPref(appContext, "parentgroupref", "");
        AppUtils.logDebug(appContext, logTag, "type", groupType);


        // Must run before the adapter is set, since it assigns recyclerView.
        initViews();
        initHeader();
        // Load data
        loadGroups();
        groupAdapter = new SmartGroupAdapter(this, groups, R.layout.row_list_smartgroups, "SelectSmartGroupActivity");
        recyclerView.setAdapter(groupAdapter);
        // initialize recycler view
        layoutManager = new LinearLayoutManager(appContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setOnScrollListener(new SmartGroupScrollListener(this));

        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, new IntentFilter("SelectSmartGroupActivity"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AppUtils.logEvent(appContext, logTag, "KEYCODE", keyCode);
        // Starts as true so the back case, which never sets it, reports the key as consumed.
        boolean result=true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back always reopens the icon editor with the current iconRef and the "itempanel"
                // action.
                AppUtils.startActivityWithExtras(appContext, EditIconActivity.class, "iconref", iconRef, "action", "itempanel");
                finish();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.TouchrecyclerView);
        floatingButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingButton.setOnClickListener(new SmartGroupEditClickListener (this));
    }

    public void loadGroups() {
        // Replaces the groups field with a new list and does not touch the adapter.
        groups = AppUtils.loadSmartGroups(appContext,"all");
    }


    private void initHeader() {
        headerIcon = (ImageView) findViewById(R.id.lineicon);
        headerIcon.setImageBitmap(AppUtils.loadIconBitmap(appContext, "smartgroupsface"));
        ((TextView) findViewById(R.id.titre)).setText(R.string.selectsmartfacegroup);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.logMessage(logTag, "onPause", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logMessage(logTag, "onResume", "onResume");
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
    }
}
