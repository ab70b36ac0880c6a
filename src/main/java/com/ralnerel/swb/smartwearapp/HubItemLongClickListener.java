/*
 * Long-press handler for hub entries. It always stores the pressed entry's ControlItem in
 * activity.channel, where SaveClickListener later edits it, logs its position and command, and
 * opens the single-channel editor only for channel favourites. Returning true consumes the press,
 * so no ordinary click follows.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.View;
import android.widget.AdapterView;

class HubItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ManageHarmonyActivity activity;

    HubItemLongClickListener(ManageHarmonyActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.logValue(activity.logTag, "position", position);
        activity.channel = activity.iconItems.get(position).getFunction();
        AppUtils.logDebug(activity.logTag, "oneChannel.getCommand()", activity.channel.getCommand());
        if (activity.channel.isChannelFav()) {
            activity.showOneChannelEditor();
        }
        return true;
    }

}
