/*
 * Opens a saved entry for editing: it sends the adapter's editAction message to PhoneActivity,
 * with the clicked item's string as ref.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PageClickListener implements View.OnClickListener {
    final WidgetGroupsAdapter parent;
    final ScreenshotViewHolder holder;

    PageClickListener(WidgetGroupsAdapter parent, ScreenshotViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Assumes the holder is bound; items.get(p) runs with no NO_POSITION check first.
        int p = holder.getAdapterPosition();
        String item = (String) parent.items.get(p);
        AppUtils.sendMessage(parent.context, "PhoneActivity", "Message", parent.editAction, "ref", item);
    }
}
