/*
 * Caches a preset tile's title, screenshot and round-corner mask views, looked up once when the
 * holder is created from the inflated layout.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.R;

/**
 * Viewholder for the WidgetPresetsAdapter
 */
public class PresetViewHolder extends RecyclerView.ViewHolder {

    View itemView;
    ImageView maskRound;
    TextView title;
    ImageView screenshot;

    public PresetViewHolder(View v) {
        super(v);
        itemView = v;
        title = (TextView) v.findViewById(R.id.titre);
        screenshot = (ImageView) v.findViewById(R.id.screenshot);
        // WidgetPresetsAdapter sets this mask's visibility and image once, when the holder is
        // created, not on each bind.
        maskRound = (ImageView) v.findViewById(R.id.masquerond);
    }
}
