/*
 * Handles the help icon of an item's "Options" row. It sends a "help" message to "ListFragment"
 * with two extras: "prefnom" holds the item's getPosition value as text, and "preftag" holds the
 * item's name.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.ConfigItem;

class OptionHelpClickListener implements View.OnClickListener {

    final OptionsListAdapter outer;
    final ConfigItem item;

    @Override
    public void onClick(View view) {
        AppUtils.sendMessageWithExtras(outer.context, "ListFragment", "Message", "help", "prefnom", String.valueOf(item.getPosition()), "preftag", item.getName());
    }

    OptionHelpClickListener(OptionsListAdapter adapter, ConfigItem configItem) {
        outer = adapter;
        item = configItem;
    }
}
