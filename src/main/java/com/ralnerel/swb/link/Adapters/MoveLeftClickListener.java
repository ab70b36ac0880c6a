/*
 * Forwards a move-left click to the adapter's moveItem, with the row's current position and action
 * code 4.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parent click listener for the MoveLeft button
 */
class MoveLeftClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    MoveLeftClickListener(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // Ignored while the holder has no position, which keeps NO_POSITION out of moveItem.
        if (p != RecyclerView.NO_POSITION) {
            parent.moveItem(p, 4);
        }
    }
}
