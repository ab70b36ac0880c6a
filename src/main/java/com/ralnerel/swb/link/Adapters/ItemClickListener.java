package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * A click on a tile hands the holder's current position to the dialog that owns the grid.
 */
class ItemClickListener implements View.OnClickListener {
    final BrightnessFavsRecyclerAdapter parent;
    final TileViewHolder holder;

    ItemClickListener(BrightnessFavsRecyclerAdapter parent, TileViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int p = holder.getAdapterPosition();
        AppUtils.logInt(parent.tag, "onClick", p);
        if (p < 0) return;
        parent.favsStore.onFavoriteClick(p);
    }
}
