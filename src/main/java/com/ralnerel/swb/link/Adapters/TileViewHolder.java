/*
 * Holds the views of one brightness-favourites tile and sizes its small-text area from the owning
 * adapter's iconSize when created. It keeps a reference to that adapter and shows the starred icon
 * from a static bitmap shared by all tiles.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class TileViewHolder extends RecyclerView.ViewHolder {
    final BrightnessFavsRecyclerAdapter owner;
    View itemView;
    RelativeLayout rsmalltext;
    RelativeLayout icone;
    RelativeLayout selected;
    ImageView favicone;
    CardView cardView;
    ImageView smallImage;
    TextView smallText;

    public TileViewHolder(BrightnessFavsRecyclerAdapter owner, View v) {
        super(v);
        this.owner = owner;
        // Reads owner.tag, so owner must be non-null from the very first statement.
        AppUtils.logDebug(owner.tag, "ViewHolder test", "test");
        itemView = v;

        icone = (RelativeLayout) v.findViewById(R.id.icone);
        cardView = (CardView) v.findViewById(R.id.cardview);
        selected = (RelativeLayout) v.findViewById(R.id.selected);
        rsmalltext = (RelativeLayout) v.findViewById(R.id.rsmalltext);

        favicone = (ImageView) v.findViewById(R.id.favicone);
        // starredIcon must be loaded on the adapter before the first tile is created, or the
        // favourite icon stays empty.
        favicone.setImageBitmap(BrightnessFavsRecyclerAdapter.starredIcon);

        smallImage = (ImageView) v.findViewById(R.id.smallimage);

        smallText = (TextView) v.findViewById(R.id.smalltext);


        // The cast drops any fraction of iconSize, so 72.6 gives 72. The container and the text
        // view both get this same square size.
        rsmalltext.getLayoutParams().height = (int) owner.iconSize;
        rsmalltext.getLayoutParams().width = (int) owner.iconSize;
        smallText.getLayoutParams().height = (int) owner.iconSize;
        smallText.getLayoutParams().width = (int) owner.iconSize;

    }
}
