/*
 * On tap, sends "delete" to SelectNotifFilteredActivity with the row's position, as a string under
 * the key "position"; getView fixes that position when it builds the listener.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class AppsDeleteListener implements View.OnClickListener {
    final int position;
    final AppsListAdapter2 adapter;

    AppsDeleteListener(AppsListAdapter2 adapterin, int posn) {
        adapter = adapterin;
        position = posn;
    }
    @Override
    public void onClick(View v) {
        AppUtils.sendMessage(adapter.context, "SelectNotifFilteredActivity","Message", "delete", "position", String.valueOf(position));
    }
}
