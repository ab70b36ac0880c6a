/*
 * Handles a tap on a TimerItem row's help icon. It reports an event with the adapter's source tag
 * and the row position, then sends a "showhelp" message carrying that position as text.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class AppHelpClickListener implements View.OnClickListener {
    AppListAdapter adapter;
    /**
     * Row index fixed when getView creates this listener; each bind of a row with a tip creates a
     * new one.
     */
    int position;

    AppHelpClickListener(AppListAdapter a, int p) {
        adapter = a;
        position = p;
    }

    public void onClick(View v) {
        AppUtils.sendEvent(adapter.context, adapter.sourceTag, "CustomListViewAdapterActions", position);
        AppUtils.sendMessage(adapter.context, "SelectTimerActivity", "Message", "showhelp", "Help", String.valueOf(position));
    }
}
