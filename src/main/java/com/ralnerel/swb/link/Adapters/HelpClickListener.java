/*
 * Handles a tap on an action row's help icon. It logs the row position, then sends a "showhelp"
 * message carrying that position, addressed to "SelectActionActivity", through AppUtils.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class HelpClickListener implements View.OnClickListener {

    final ActionsListAdapter adapter;
    final int position;

    @Override
    public void onClick(View view)
    {
        AppUtils.logIntValue(adapter.context, adapter.label, "CustomListViewAdapterActions", position);
        // The position travels as a string, so the receiver has to parse it back to a number.
        AppUtils.sendMessage(adapter.context, "SelectActionActivity", "Message", "showhelp", "Help", String.valueOf(position));
    }

    HelpClickListener(ActionsListAdapter actionslistadapter, int i) {
        adapter = actionslistadapter;
        position = i;
    }
}
