/*
 * Forwards a width-up click to the adapter's moveItem, with the row's current position and action
 * code 5.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parent click listener for the WidthUp button
 */
class WidthUpClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    WidthUpClickListener(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // Skipped while the holder is unbound, so moveItem is only called with a real adapter
        // position.
        if (p != RecyclerView.NO_POSITION) {
            parent.moveItem(p, 5);
        }
    }
}
