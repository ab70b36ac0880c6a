/*
 * Finds the name label and the two play buttons of a sound row and sets their images from the
 * static bitmaps of SoundsRecyclerAdapter. Those bitmaps are set in the adapter's constructor, so
 * an adapter must be built before any holder is created.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

public class SoundViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView name;
    ImageView playwatchButton;
    ImageView playButton;

    public SoundViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.name = (TextView) itemView.findViewById(R.id.name);
        this.playwatchButton = (ImageView) itemView.findViewById(R.id.playwatch);
        this.playwatchButton.setImageBitmap(SoundsRecyclerAdapter.playwatchIcon);
        this.playButton = (ImageView) itemView.findViewById(R.id.play);
        this.playButton.setImageBitmap(SoundsRecyclerAdapter.playIcon);
     }
}
