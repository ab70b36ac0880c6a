/*
 * Forwards a move-up click to the adapter's moveItem, with the row's current position and action
 * code 1.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parent click listener for the MoveUp button
 */
class MoveUpClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    MoveUpClickListener(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // Guarded so that a click arriving while the holder has no position does not reach
        // moveItem.
        if (p != RecyclerView.NO_POSITION) {
            parent.moveItem(p, 1);
        }
    }
}
