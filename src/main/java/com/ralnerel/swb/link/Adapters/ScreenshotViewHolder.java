/*
 * Caches the screenshot view of a web page or widget group tile, so binding only loads an image
 * into it.
 */
package com.ralnerel.swb.link.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnerel.swb.smartwearapp.R;

/**
 * Viewholder for the WidgetGroupsAdapter
 */
public class ScreenshotViewHolder extends RecyclerView.ViewHolder {

    View itemView;
    ImageView screenshot;


    public ScreenshotViewHolder(View v) {
        super(v);
        itemView = v;
        screenshot = (ImageView) v.findViewById(R.id.screenshot);



    }
}
