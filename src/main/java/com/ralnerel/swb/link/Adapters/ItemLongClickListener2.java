package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class ItemLongClickListener2 implements View.OnLongClickListener {
    final BrightnessFavsRecyclerAdapter parent;
    final TileViewHolder holder;

    ItemLongClickListener2(BrightnessFavsRecyclerAdapter parent, TileViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The dialog toggles the preset's preferred flag at the pressed position and rebuilds the
        // grid.
        int p = holder.getAdapterPosition();
        AppUtils.logInt(parent.tag, "onLongClick", p);
        if (p < 0) return true;
        parent.favsStore.onFavoriteLongClick(p);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
