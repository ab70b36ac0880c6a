package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.link.items.ItemIcon;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * A long-press on a tile removes the item at the holder's current position through the adapter's
 * settings. Returning true consumes the event.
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
        AppUtils.logValue(adapter.logTagName, "onLongClick", position);
        ItemIcon item = (ItemIcon) adapter.items.get(position);
        adapter.settings.removeAt(position);
        return true;
    }
}
