/*
 * Holds a widget tile's image and tick views, makes the tile square at WidgetsAdapter.gridSize,
 * and sets the tick bitmap once. After that the adapter only toggles the tick's visibility. The
 * static grid size and bitmap come from the adapter constructor, which must run first.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.R;

public class WidgetsViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    View rootView;
    ImageView image;
    ImageView selectedIcon;

    public WidgetsViewHolder(View v) {
        super(v);
        rootView = v;
        RelativeLayout bg = (RelativeLayout) rootView.findViewById(R.id.background);
        bg.getLayoutParams().width = WidgetsAdapter.gridSize;
        bg.getLayoutParams().height = WidgetsAdapter.gridSize;
        image = (ImageView) rootView.findViewById(R.id.image);
        selectedIcon = (ImageView) rootView.findViewById(R.id.selected);
        selectedIcon.setImageBitmap(WidgetsAdapter.checkedIcon);
    }
}
