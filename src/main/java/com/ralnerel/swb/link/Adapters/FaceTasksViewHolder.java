/*
 * Holds a face tile's image and tick views, and makes the tile square at
 * FaceTasksAdapter.gridSize. The adapter must therefore be constructed, which sets that static,
 * before any holder is created.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnerel.swb.smartwearapp.R;

public class FaceTasksViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

    View rootView;
    ImageView image;
    ImageView selectedIcon;

    public FaceTasksViewHolder(View v) {
        super(v);
        rootView = v;
        RelativeLayout bg = (RelativeLayout) rootView.findViewById(R.id.background);
        bg.getLayoutParams().width = FaceTasksAdapter.gridSize;
        bg.getLayoutParams().height = FaceTasksAdapter.gridSize;
        image = (ImageView) rootView.findViewById(R.id.image);
        selectedIcon = (ImageView) rootView.findViewById(R.id.selected);
        // Stays visible; the adapter shows or clears the tick by changing its bitmap instead.
        selectedIcon.setVisibility(View.VISIBLE);
    }
}
