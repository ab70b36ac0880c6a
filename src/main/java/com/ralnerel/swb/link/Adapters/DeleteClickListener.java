package com.ralnerel.swb.link.Adapters;

import android.view.View;

/**
 * A click on a tile hands its position to the dialog, which applies the favorite or adds one.
 */
class DeleteClickListener implements View.OnClickListener {

    final BrightnessFavsRecyclerViewAdapter owner;
    final SmallTileViewHolder item;

    @Override
    public void onClick(View view) {

        // The position is read when the click happens, not when the row was bound.
        int position = item.getAdapterPosition();
        if (position < 0) return;
        owner.settings.onFavClick(position);
    }

    DeleteClickListener(BrightnessFavsRecyclerViewAdapter brightnessfavsrecyclerviewadapter, SmallTileViewHolder smalltileholder) {
        owner = brightnessfavsrecyclerviewadapter;
        item = smalltileholder;
    }
}
