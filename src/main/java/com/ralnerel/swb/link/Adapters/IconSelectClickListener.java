/*
 * On a tap on a card's icon, sends a "selecticone" message with the card's current position to the
 * adapter's activity key. Taps are skipped while the position is negative.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class IconSelectClickListener implements View.OnClickListener {

    final IconsFoldersAdapter adapter;
    final CardViewHolder holder;

    IconSelectClickListener(IconsFoldersAdapter a, CardViewHolder h) {
        adapter=a;
        holder = h;
    }

    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position < 0) return;
        AppUtils.sendMessage(adapter.context, adapter.activityKey, "Message", "selecticone", "position", String.valueOf(position));
    }
}
