/*
 * Receiver that acts on a "select" message carrying a chosen touch-area type and branches on the
 * activity's action. "init" starts a fresh area list holding one new SwipeArea of that type, saves
 * it under "0" and opens the apps grid dialog. "adddefgrid" saves the area through the activity.
 * Any other action opens the icon editor for that type and closes the screen.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralnerel.swb.link.items.SwipeArea;

import java.util.ArrayList;

class TouchAreaTypeReceiver extends BroadcastReceiver {

    final SelectDefTouchAreaType activity;

    TouchAreaTypeReceiver(SelectDefTouchAreaType activity) {
        this.activity=activity;
    }

    @Override
    public void onReceive(Context appContext, Intent intent) {
        String message=intent.getStringExtra("Message");
        Log.d("SelectDefTouchAreaType","Got message: " +message );
        if (message.equals("select")) {
            activity.type = intent.getStringExtra("type");
            if (activity.action.equals("init")) {
                // Replacing areaList drops any earlier areas, so init saves a list of exactly one.
                activity.areaList = new ArrayList<SwipeArea>();
                activity.touchArea = new SwipeArea(appContext, activity.type);
                activity.areaList.add(activity.touchArea);
                AppUtils.saveSwipeAreas(appContext,activity.areaList,"0");
                activity.showAppsGridDialog();
            } else
            if (activity.action.equals("adddefgrid")) {
                activity.saveArea();
            } else {
                AppUtils.startActivity(appContext, EditIconActivity.class,"iconref",activity.type,"action","newitemtouch");
                activity.finish();
            }
        }
    }
}
