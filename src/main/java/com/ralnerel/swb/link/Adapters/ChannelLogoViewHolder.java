package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

/**
 * Viewholder for the ChannelLogoAdapter: the channel's name and its logo.
 */
public class ChannelLogoViewHolder extends RecyclerView.ViewHolder {
    TextView name;
    ImageView logo;

    public ChannelLogoViewHolder(View v) {
        super(v);
        name = (TextView) v.findViewById(R.id.name);
        logo = (ImageView) v.findViewById(R.id.image);
    }
}
