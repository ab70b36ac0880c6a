/*
 * Receives broadcasts about the Harmony hub and applies them to ManageHarmonyActivity. Each intent
 * carries a "Message" command and an "id". Intents without an id are dropped, and an id equal to
 * the value stored in activity.ipAddress is logged as old and skipped. A new id is stored and the
 * command is dispatched. Commands select or start a hub activity, open icon selection, store new
 * icons or favourites, react to connection success or error, and fill in a hub address found by
 * scanning.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralnerel.swb.link.items.ActivityItem;
import com.ralnerel.swb.link.items.ControlItem;

class HarmonyMessageReceiver extends BroadcastReceiver {

    final ManageHarmonyActivity activity;

    HarmonyMessageReceiver(ManageHarmonyActivity manageharmonyactivity)
    {
        super();
        activity = manageharmonyactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        String s = bundle.getString("Message");
        AppUtils.logWithContext(context, activity.logTag, "mMessageReceiver", s);
        String id = bundle.getString("id");
        if(id != null)
        {
            AppUtils.logWithContext(context, activity.logTag, "id", id);
            AppUtils.logWithContext(context, activity.logTag, "intentId", activity.ipAddress);
            // an intent with an already handled id is ignored
            if(!id.equals(activity.ipAddress))
            {
                // The id is stored before dispatch, so a second delivery with the same id is
                // ignored. For "confupdated" the only effect is this update.
                activity.ipAddress = id;
                if(!s.equals("confupdated")) {
                    if (s.equals("selectactivity")) {
                        int initial_c = Integer.parseInt(bundle.getString("position"));
                        // c lowers the upper bound to 0 when there are no items. With itemCount 3
                        // the bound is 4, so positions 0 and 4 do nothing and position 2 selects
                        // displayItems.get(2). With itemCount 0 the bound is 0.
                        int c = 0;
                        if (activity.itemCount == 0) {
                            c = -1;
                        }
                        AppUtils.logInt(activity.logTag, "selectactivity position", initial_c);
                        // The non-short-circuit & evaluates both comparisons; with booleans the
                        // result is the same as &&.
                        if ((initial_c != 0) & (initial_c != (activity.itemCount + 1 + c))) {
                            if (initial_c < activity.itemCount + 1 + c) {
                                activity.iconSource = (ActivityItem) activity.displayItems.get(initial_c);
                                AppUtils.log(activity.logTag, "HActivity.getlabel()", activity.iconSource.getLabel());
                                activity.showIcons();
                            } else {
                                activity.iconSource = (ActivityItem) activity.displayItems.get(initial_c);
                                AppUtils.log(activity.logTag, "HActivity.getlabel()", activity.iconSource.getLabel());
                                activity.showIcons();
                            }
                        }
                    } else if (s.equals("changeactivity")) {
                        int change_c = Integer.parseInt(bundle.getString("position"));
                        AppUtils.logInt(activity.logTag, "changeactivity position", change_c);
                        // The change position is one-based: position 3 maps to visible activity
                        // index 2. That activity's id is sent to HarmonyService and saved as the
                        // current activity preference.
                        activity.iconSource = activity.hubData.getVisibleActivity(change_c - 1);
                        AppUtils.log(activity.logTag, "HActivity.getid()", activity.iconSource.getId());
                        AppUtils.log(activity.logTag, "HActivity.getlabel()", activity.iconSource.getLabel());
                        AppUtils.sendServiceCommand("HarmonyService", "startactivity", "ref", activity.iconSource.getId());
                        AppUtils.setStringPreference("currentHarmonyActivity", activity.iconSource.getId());
                        activity.showActivityList();
                    } else if (s.equals("selecticone")) {
                        int selicon_c = Integer.parseInt(bundle.getString("position"));
                        activity.iconSource = (ActivityItem) activity.displayItems.get(selicon_c);
                        AppUtils.log(activity.logTag, "selecticone HActivity.getlabel()", activity.iconSource.getLabel());
                        AppUtils.log(activity.logTag, "selecticone HActivity.getid()", activity.iconSource.getId());
                        AppUtils.startActivityWithExtras(context, SelectIconActivity.class, "parent", "ManageHarmonyActivity", "ref", activity.iconSource.getId());
                    } else if (s.equals("newicone")) {
                        String newicon_name = bundle.getString("icone");
                        String ref = bundle.getString("ref");
                        AppUtils.log(activity.logTag, "newicone ref", ref);
                        activity.hubData.setActivityIcon(ref, newicon_name);
                        Handler handler = new Handler();
                        // The Handler binds to the looper of the thread running onReceive, and the
                        // list is redrawn one second after the icon is stored.
                        handler.postDelayed(new RefreshActivityRunnable(this), 1000L);
                    } else if (s.equals("connected")) {
                        // A "connected" message is acted on only while the activity's connecting
                        // flag is true.
                        if (activity.connecting) {
                            activity.onHubConnected();
                        }
                    } else if (s.equals("newfav")) {
                        // This is a debounce: a favourite is handled at most once per 2000 ms, and
                        // the timestamp is saved before processing, so a burst of messages yields
                        // one item.
                        if (AppUtils.getElapsedSince(context, "lastnewchannel") > 2000L) {
                            AppUtils.saveTimestamp(context, "lastnewchannel");
                            String newfavdata = bundle.getString("data");
                            ControlItem controlitem = new ControlItem(newfavdata);
                            // The device id comes from iconSource, so this relies on an earlier
                            // message having set iconSource.
                            controlitem.setDeviceId(activity.iconSource.getFunctionValueOne());
                            AppUtils.saveControlItem(controlitem);
                            activity.showIcons();
                        }
                    } else if (s.equals("enterip")) {
                        if (activity.progressHud != null) {
                            activity.progressHud.dismiss();
                        }
                        // An empty hubName shows "hub not found". Otherwise the name is put in the
                        // IP field and a connection to it is started.
                        if (activity.hubName.equals("")) {
                            AppUtils.showToast(context, R.string.hubnotfound);
                        } else {
                            AppUtils.showToast(context, R.string.hubfound);
                            activity.ipEdit.setText(activity.hubName);
                            activity.connectEnteredIp();
                        }
                    } else if (s.equals("connectionerror")) {
                        activity.onHubError();
                    }
                }
            } else {
                AppUtils.logWithContext(context, activity.logTag, "ref", "old intent");
            }
        }
    }
}
