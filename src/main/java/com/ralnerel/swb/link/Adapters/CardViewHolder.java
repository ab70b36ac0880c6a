/*
 * Looks up the label, title, icon, selected marker and card of a card row once, when the holder is
 * built, so binding code can set them without searching the view tree again.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

public class CardViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView title;
    TextView label;
    ImageView icon;
    ImageView selected;
    CardView cardView;

    public CardViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.label = (TextView)itemView.findViewById(R.id.label);
        this.title = (TextView)itemView.findViewById(R.id.titre);
        // A field stays null when the inflated layout has no view with that id.
        this.icon = (ImageView) itemView.findViewById(R.id.icone);
        this.selected = (ImageView)itemView.findViewById(R.id.selected);
        this.cardView = (CardView)itemView.findViewById(R.id.cardView);
    }
}
