package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * A long-press on a tile hands the holder's current position to the dialog, which removes a
 * favorite. Returning true consumes the event.
 */
class ItemLongClickListener implements View.OnLongClickListener {
    final BrightnessFavsRecyclerViewAdapter adapter;
    final SmallTileViewHolder holder;

    ItemLongClickListener(BrightnessFavsRecyclerViewAdapter adapter, SmallTileViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = holder.getPosition();
        AppUtils.logValue(adapter.tag, "onLongClick", position);
        // The press is still consumed, so no click with the same missing position follows.
        if (position < 0) {
            return true;
        }
        ItemIcon item = (ItemIcon) adapter.items.get(position);
        adapter.settings.onFavLongClick(position);
        return true;
    }
}
