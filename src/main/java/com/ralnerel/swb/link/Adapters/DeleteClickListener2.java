/*
 * Handles a swipe area's delete button by sending a delete message, with the row's current adapter
 * position, to the SetSwipeAreaFragment receiver.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Parent click listener for the Delete button
 */
class DeleteClickListener2 implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    DeleteClickListener2(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // While the holder has no adapter position (for example during a pending layout), the
        // click sends nothing.
        if (p != RecyclerView.NO_POSITION) {

            AppUtils.sendMessage(SwipeAreaAdapter.context, "SetSwipeAreaFragment", "Message", "delete", "position", String.valueOf(p));

        }
    }
}
