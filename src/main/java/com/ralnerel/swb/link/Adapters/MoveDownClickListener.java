/*
 * Forwards a move-down click to the adapter's moveItem, with the row's current position and action
 * code 2.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parent click listener for the MoveDown button
 */
class MoveDownClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    MoveDownClickListener(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // Does nothing while the holder is unbound, so moveItem only ever gets a real position.
        if (p != RecyclerView.NO_POSITION) {
            parent.moveItem(p, 2);
        }
    }
}
