/*
 * Holds the label and the eighteen image slots of one icon-group row, found once by the ids i1
 * through i18 when the holder is created. IconsRecyclerAdapter fills the slots in order with the
 * first eighteen files listed in the group's asset folder, so slot order here follows file order
 * there.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

public class IconViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    TextView label;
    /**
     * icon1 to icon18 map one to one onto the ids i1 to i18. A layout without one of those ids
     * leaves the matching field null.
     */
    ImageView icon1;
    ImageView icon2;
    ImageView icon3;
    ImageView icon4;
    ImageView icon5;
    ImageView icon6;
    ImageView icon7;
    ImageView icon8;
    ImageView icon9;
    ImageView icon10;
    ImageView icon11;
    ImageView icon12;
    ImageView icon13;
    ImageView icon14;
    ImageView icon15;
    ImageView icon16;
    ImageView icon17;
    ImageView icon18;

    /**
     * The lookups run here only once, not on every bind, because RecyclerView reuses the same
     * holder for many rows.
     */
    public IconViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.label = (TextView)itemView.findViewById(R.id.label);
        this.icon1 = (ImageView) itemView.findViewById(R.id.i1);
        this.icon2 = (ImageView) itemView.findViewById(R.id.i2);
        this.icon3 = (ImageView) itemView.findViewById(R.id.i3);
        this.icon4 = (ImageView) itemView.findViewById(R.id.i4);
        this.icon5 = (ImageView) itemView.findViewById(R.id.i5);
        this.icon6 = (ImageView) itemView.findViewById(R.id.i6);
        this.icon7 = (ImageView) itemView.findViewById(R.id.i7);
        this.icon8 = (ImageView) itemView.findViewById(R.id.i8);
        this.icon9 = (ImageView) itemView.findViewById(R.id.i9);
        this.icon10 = (ImageView) itemView.findViewById(R.id.i10);
        this.icon11 = (ImageView) itemView.findViewById(R.id.i11);
        this.icon12 = (ImageView) itemView.findViewById(R.id.i12);
        this.icon13 = (ImageView) itemView.findViewById(R.id.i13);
        this.icon14 = (ImageView) itemView.findViewById(R.id.i14);
        this.icon15 = (ImageView) itemView.findViewById(R.id.i15);
        this.icon16 = (ImageView) itemView.findViewById(R.id.i16);
        this.icon17 = (ImageView) itemView.findViewById(R.id.i17);
        this.icon18 = (ImageView) itemView.findViewById(R.id.i18);
    }
}
