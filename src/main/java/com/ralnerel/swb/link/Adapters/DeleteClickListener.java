package com.ralnerel.swb.link.Adapters;

import android.view.View;

/**
 * Removes a tile from the owner's settings on click.
 */
class DeleteClickListener implements View.OnClickListener {

    final BrightnessFavsRecyclerViewAdapter owner;
    final SmallTileViewHolder item;

    @Override
    public void onClick(View view) {

        // The position is read when the click happens, not when the row was bound.
        int position = item.getItemPosition();
        owner.settings.removeItem(position);
    }

    DeleteClickListener(BrightnessFavsRecyclerViewAdapter brightnessfavsrecyclerviewadapter, SmallTileViewHolder smalltileholder) {
        owner = brightnessfavsrecyclerviewadapter;
        item = smalltileholder;
    }
}
