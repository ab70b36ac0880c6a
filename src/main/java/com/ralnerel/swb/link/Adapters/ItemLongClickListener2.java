package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.link.model.FavItem;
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
        // Toggles the shortcut's selected flag at the pressed position and saves only that entry.
        int p = holder.getAdapterPosition();
        AppUtils.logInt(parent.tag, "onLongClick", p);
        if (((FavItem) parent.items.get(p)).getShortcut().isSelected()) {
            ((FavItem) parent.items.get(p)).getShortcut().setSelected(false);
            holder.favicone.setVisibility(View.GONE);
        } else {
            ((FavItem) parent.items.get(p)).getShortcut().setSelected(true);
            holder.favicone.setVisibility(View.GONE);
        }
        parent.favsStore.save(p);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
