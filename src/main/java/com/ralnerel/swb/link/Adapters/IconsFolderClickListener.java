/*
 * On a tap anywhere on a card, logs the holder's current adapter position. Unless that position is
 * negative, it then sends a "selectactivity" message with it to the adapter's activity key.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class IconsFolderClickListener implements View.OnClickListener {

    final IconsFoldersAdapter adapter;
    final CardViewHolder holder;

    IconsFolderClickListener(IconsFoldersAdapter a, CardViewHolder h) {
        adapter=a;
        holder = h;
    }

    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        AppUtils.logValue(adapter.logTag, "position", position);
        if (position < 0) return;
        AppUtils.sendMessage(adapter.context, adapter.activityKey, "Message", "selectactivity", "position", String.valueOf(position));
    }
}
