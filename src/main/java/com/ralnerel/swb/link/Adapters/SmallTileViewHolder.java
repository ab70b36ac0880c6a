/*
 * Holds the views of a small tile for BrightnessFavsRecyclerViewAdapter and puts the adapter's
 * static starred badge on the favourite icon. It makes the text area and the text view square at
 * the adapter's itemSize. It reads the adapter's tag, itemSize and badge, so these must be set
 * before any holder is created.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnerel.swb.smartwearapp.AppUtils;
import com.ralnerel.swb.smartwearapp.R;

public class SmallTileViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
    final BrightnessFavsRecyclerViewAdapter adapter;

    RelativeLayout iconLayout;
    RelativeLayout smallTextLayout;
    View rootView;
    ImageView favIcon;
    ImageView smallImage;
    TextView smallText;

    public SmallTileViewHolder(BrightnessFavsRecyclerViewAdapter a, View v) {
        super(v);
        adapter = a;

        AppUtils.logDebug(adapter.tag, "ViewHolder test", "test");
        rootView = v;
        iconLayout = (RelativeLayout)rootView.findViewById(R.id.icone);
        smallTextLayout= (RelativeLayout)rootView.findViewById(R.id.rsmalltext);
        favIcon = (ImageView)rootView.findViewById(R.id.favicone);
        favIcon.setImageBitmap(BrightnessFavsRecyclerViewAdapter.starredBadge);
        smallImage = (ImageView)rootView.findViewById(R.id.smallimage);
        smallText = (TextView) rootView.findViewById(R.id.smalltext);

        // The (int) cast truncates, so an itemSize of 120.7 gives 120 pixels on each side.
        smallTextLayout.getLayoutParams().height = (int) a.itemSize;
        smallTextLayout.getLayoutParams().width = (int) a.itemSize;
        smallText.getLayoutParams().height = (int) a.itemSize;
        smallText.getLayoutParams().width = (int) a.itemSize;
    }
}
