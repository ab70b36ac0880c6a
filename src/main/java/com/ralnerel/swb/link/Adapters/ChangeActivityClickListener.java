/*
 * Handles a tap on a card row of IconsFoldersAdapter. It sends a changeactivity message carrying
 * the row's position as a string extra to the target named by the adapter's activityKey.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ChangeActivityClickListener implements View.OnClickListener {
    final IconsFoldersAdapter adapter;
    final CardViewHolder holder;

    ChangeActivityClickListener(IconsFoldersAdapter adapter, CardViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        // A negative position means the holder is no longer bound to a row, so the tap is ignored.
        if (position < 0) return;
        AppUtils.sendMessageWithExtra(adapter.context,
                adapter.activityKey,
                "Message",
                "changeactivity",
                "position",
                String.valueOf(position));
    }
}
