/*
 * Forwards a move-right click to the adapter's moveItem, with the row's current position and
 * action code 3.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parent click listener for the MoveRight button
 */
class MoveRightClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    MoveRightClickListener(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // No call is made while the holder is unbound, so moveItem never sees NO_POSITION.
        if (p != RecyclerView.NO_POSITION) {
            parent.moveItem(p, 3);
        }
    }
}
