/*
 * Offers six touch-area types in a list and creates the default touch area the app starts from. On
 * the "init" action it opens a chain of MaterialDialogs, whose button listeners get this activity
 * and so decide which method runs next. createTouchArea builds an ItemAction from one of two
 * action strings, wraps it in an ItemIcon of the current type and registers that icon. It then
 * returns a SwipeArea for it; saveArea and goToSwipeAngle persist the result and close the screen.
 * A local receiver listens on "SelectDefTouchAreaType" until onDestroy.
 */
package com.ralnerel.swb.smartwearapp;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnerel.swb.link.Adapters.TouchAreaAdapter;
import com.ralnerel.swb.link.items.ItemAction;
import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.link.items.SwipeArea;

import java.util.ArrayList;
import java.util.List;

public class SelectDefTouchAreaType extends ListActivity {

    public static Context baseContext;
    public static Context activityContext;
    /**
     * areaList, frequentApps, type and touchArea are not assigned in this class and must be set
     * before saveArea, createTouchArea or goToSwipeAngle run; frequentApps starts null, and
     * unboxing it in createTouchArea would throw.
     */
    List areaList;
    Boolean frequentApps;
    SwipeArea touchArea;
    String action;
    MaterialDialog dialogBuilder;
    /**
     * Passed as the empty tag by the lifecycle logging calls.
     */
    private String tag = "";
    private com.ralnerel.swb.link.Adapters.TouchAreaAdapter typeAdapter;
    String type;

    private BroadcastReceiver receiver = new TouchAreaTypeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        baseContext = this.getBaseContext();
        activityContext = this;
        setContentView(R.layout.listview_defareas);
        Bundle extras = getIntent().getExtras();
        // The "action" extra is required; a null value would throw at the equals check.
        action = extras.getString("action");
        setupAdapter();

        // Only "init" opens the hint dialogs; any other action shows the list alone.
        if (action.equals("init")) {
            showInitHint();
        }

        // register local broadcast receiver
        LocalBroadcastManager.getInstance(baseContext).registerReceiver(receiver, new IntentFilter("SelectDefTouchAreaType"));
    }

    final void setupAdapter() {
        typeAdapter = new TouchAreaAdapter(this, R.layout.row_list_setarea_location, buildTypeList());
        setListAdapter(typeAdapter);
    }

    /**
     * Six fixed entries, "1" to "6" in that order, passed to the adapter as strings.
     */
    private List buildTypeList() {
        List<String> typeList = new ArrayList<String>();
        typeList.add("1");
        typeList.add("2");
        typeList.add("3");
        typeList.add("4");
        typeList.add("5");
        typeList.add("6");
        return typeList;
    }

    /**
     * Appends a new area to areaList, saves the whole list under "0" and closes the screen.
     */
    final void saveArea() {
        areaList.add(createTouchArea());
        AppUtils.saveSwipeAreas(baseContext, areaList, "0");
        finish();
    }

    private SwipeArea createTouchArea() {
        // The two action strings differ only in their first field; the rest is identical.
        String actionType = "gridapps,1,1,1,0,0";
        if (frequentApps) {
            actionType = "appsfrequent,1,1,1,0,0";
        }
        ItemAction mainAction = new ItemAction(baseContext, actionType, "action");
        ItemIcon item = new ItemIcon(type, mainAction);
        // Registers the icon as a side effect, so every call adds an item, including the call in
        // goToSwipeAngle.
        AppUtils.addItemIcon(baseContext, item);
        SwipeArea newArea = new SwipeArea(baseContext, item);
        return newArea;
    }

    final void goToSwipeAngle() {
        // the returned area is not kept; the current touchArea field is saved
        createTouchArea();
        AppUtils.saveSwipeArea(baseContext, touchArea);
        // Hands over to the swipe angle screen with type "defgrid" and closes this one.
        AppUtils.launchActivity(baseContext, SelectSwipeAngleType.class, "type", "defgrid");
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void showInitHint() {
        // The hotspot tip appears only while the "initareamessagedone" flag reads false, which is
        // also its default; afterwards the main hotspot dialog opens directly.
        Boolean gotMainTip = AppUtils.readBooleanFlag(baseContext, "initareamessagedone", false);
        if (!gotMainTip) {
            dialogBuilder = new MaterialDialog(activityContext)
                    .setTitle(R.string.hotspots)
                    .setMessage(R.string.hotspotstip)
                    .setPositiveButton(R.string.ok, new TouchAreaDoneClickListener(this));
            dialogBuilder.show();
        } else {
            showMainHotspotDialog();
        }
    }

    /**
     * Each dialog method replaces dialogBuilder, so the field always holds the most recently shown
     * dialog.
     */
    final void showMainHotspotDialog() {
        dialogBuilder = new MaterialDialog(activityContext)
                .setTitle(R.string.mainhotspot)
                .setMessage(R.string.mainhotspottip)
                .setPositiveButton(R.string.ok, new TouchAreaBackClickListener(this));
        dialogBuilder.show();
    }

    final void showAppsGridDialog() {
        dialogBuilder = new MaterialDialog(activityContext)
                .setTitle(R.string.appsgrid)
                .setMessage(R.string.appsgridtip)
                .setPositiveButton(R.string.yes, new TouchAreaApplyClickListener(this))
                .setNegativeButton(R.string.no, new TouchAreaCloseClickListener(this));
        dialogBuilder.show();
    }

    /**
     * Both buttons lead on through listeners that receive this activity, one labelled "same" and
     * the other "news".
     */
    final void showSwipeDialog() {
        dialogBuilder = new MaterialDialog(activityContext)
                .setTitle(R.string.applistswipe)
                .setMessage(R.string.applistswipetip)
                .setPositiveButton(R.string.same, new TouchAreaResetClickListener(this))
                .setNegativeButton(R.string.news, new AddDefaultGridClickListener(this));
        dialogBuilder.show();
    }

    final void showSortDialog() {
        dialogBuilder = new MaterialDialog(activityContext)
                .setTitle(R.string.applistsort)
                .setMessage(R.string.applistsorttip)
                .setPositiveButton(R.string.yes, new RecentOnClickListener(this))
                .setNegativeButton(R.string.no, new RecentOffClickListener(this));
        dialogBuilder.show();
    }

    /**
     * Resume, pause and stop are only logged, under event names that carry the class name.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logEvent(baseContext, tag, "SelectDefTouchAreaType", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.logEvent(baseContext, tag, "SelectDefTouchAreaType", "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logEvent(baseContext, tag, "SelectDefTouchAreaType", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered on the same context instance it was registered with.
        LocalBroadcastManager.getInstance(baseContext).unregisterReceiver(receiver);
    }

}
