package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * On tap, logs the position and then sends "showhelp" to SelectNotifShortcutActivity. The position goes
 * under the key "Help", not "position" as in the other listeners.
 */
class ActionHelpListener implements View.OnClickListener {
    final int position;
    final ActionsListAdapter2 adapter;

    ActionHelpListener(ActionsListAdapter2 adapterin, int posn) {
        adapter = adapterin;
        position = posn;
    }
    @Override
    public void onClick(View v) {
        AppUtils.logInt(adapter.context, adapter.listName, "CustomListViewAdapterActions", position);
        AppUtils.sendMessage(adapter.context, "SelectNotifShortcutActivity","Message", "showhelp", "Help", String.valueOf(position));
    }
}
