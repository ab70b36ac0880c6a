/*
 * Forwards a height-up click to the adapter's moveItem, with the row's current position and action
 * code 6.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Parent click listener for the HeigthUp button
 */
class HeightUpClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeAreaViewHolder holder;

    HeightUpClickListener(SwipeAreaAdapter parent, SwipeAreaViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        // Skipped while the holder has no adapter position, so moveItem never receives
        // NO_POSITION.
        if (p != RecyclerView.NO_POSITION) {
            parent.moveItem(p, 6);
        }
    }
}
