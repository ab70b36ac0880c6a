/*
 * Sends a "help" broadcast to ListFragment for an options row, carrying the item's position as a
 * string under "prefnom" and its name under "preftag".
 */
package com.ralnerel.swb.smartwearapp;

import com.ralnerel.swb.link.Adapters.OptionsListAdapter;

import android.view.View;

public class HelpListClickListener implements View.OnClickListener {
    final OptionsListAdapter fragment;
    final ConfigItem item;

    public HelpListClickListener(OptionsListAdapter fragment, ConfigItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        AppUtils.broadcastWithThreeExtras(this.fragment.context, "ListFragment", "Message", "help", "prefnom", String.valueOf(this.item.getPosition()), "preftag", this.item.getName());
    }
}
