/*
 * Handles broadcasts for the Harmony hub screen, keyed by the "Message" extra. Intents without an
 * "id" extra are ignored, and an id equal to activity.lastMessage counts as a repeat; any other id
 * is recorded before the action runs. "selectactivity" maps a list position to a visible or other
 * hub activity and shows its command grid. "selecticone" opens icon selection for a hub item,
 * "newicone" stores a chosen icon and refreshes the list, and "connected" calls onConnected.
 */
package com.ralnerel.swb.smartwearapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.ralnerel.swb.link.items.ActivityItem;

class HarmonyMessageReceiver2 extends BroadcastReceiver {
    final SelectHarmonyItemActivity activity;

    HarmonyMessageReceiver2(SelectHarmonyItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // "confupdated" clears this flag, so that message only advances lastMessage.
        boolean newmessage = true;

        Bundle extras = intent.getExtras();

        String action = extras.getString("Message");

        AppUtils.logDebug(context, activity.logTag, "mMessageReceiver", action);

        String intentId = extras.getString("id");

        if (intentId != null) {

            AppUtils.logDebug(context, activity.logTag, "id", intentId);
            AppUtils.logDebug(context, activity.logTag, "intentId", activity.lastMessage);

            if (intentId.equals(activity.lastMessage)) {
                AppUtils.logDebug(context, activity.logTag, "ref", "old intent");
            } else {
                // Recorded before dispatch, so even a message that is then skipped marks its id as
                // seen.
                activity.lastMessage = intentId;

                if (action.equals("confupdated")) {
                    newmessage = false;
                }

                if (newmessage) {
                    if (action.equals("selectactivity")) {
                        int p = Integer.parseInt(extras.getString("position"));
                        int zero;

                        // With hasCurrentItem 3, zero is 0: positions 1 to 3 map to visible
                        // activities 0 to 2, 4 is skipped, and 5 maps to other activity 0. With
                        // hasCurrentItem 0, zero is -1, and every position from 1 on goes to
                        // getOtherActivity with the same number.
                        if (activity.hasCurrentItem == 0) {
                            zero = -1;
                        } else {
                            zero = 0;
                        }

                        // the row at position 0 and the row right after the first section are skipped
                        if (p != 0 & p != activity.hasCurrentItem + 1 + zero) {
                            int positionLocal;

                            if (p < activity.hasCurrentItem + 1 + zero) {

                                AppUtils.logMessage(activity.logTag, "test", "test");

                                positionLocal = p - 1;

                                activity.hubElementSource = activity.hubConfig.getVisibleActivity(positionLocal);

                                activity.showCommandGrid();
                            } else {
                                AppUtils.logMessage(activity.logTag, "test2", "test2");

                                positionLocal = p - activity.hasCurrentItem - 2 - zero * 2;

                                activity.hubElementSource = activity.hubConfig.getOtherActivity(positionLocal);

                                activity.showCommandGrid();
                            }
                        }
                    } else if (action.equals("selecticone")) {
                        int p = Integer.parseInt(extras.getString("position"));

                        // Here position indexes hubItems directly, without the offset mapping used
                        // above.
                        activity.hubElementSource = (ActivityItem) activity.hubItems.get(p);

                        // The "parent" and "ref" values let IconItemClickListener2 broadcast the
                        // picked icon back as "newicone" with "icone" and "ref".
                        AppUtils.launchActivity(context, SelectIconActivity.class, "parent", "ManageHarmonyActivity", "ref", activity.hubElementSource.getId());
                    } else if (action.equals("newicone")) {
                        String selectedIcon = extras.getString("icone");

                        String ref = extras.getString("ref");

                        activity.hubConfig.setActivityIcon(ref, selectedIcon);

                        activity.populateHubList();
                    } else if (action.equals("connected") && activity.connected) {
                        activity.onConnected();
                    }
                }
            }
        }
    }
}
