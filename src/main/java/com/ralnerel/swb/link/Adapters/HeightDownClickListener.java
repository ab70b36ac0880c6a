/*
 * When the height-down button is clicked, sends a heigthdown message to SetSwipeAreaFragment
 * naming the swipe area by its tag.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Parent click listener for the HeigthDown button
 */
class HeightDownClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeArea item;

    HeightDownClickListener(SwipeAreaAdapter parent, SwipeArea item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The area is identified by the SwipeArea passed at construction, not by the holder's
        // position, so no position check is made.
        AppUtils.sendMessage(SwipeAreaAdapter.context, "SetSwipeAreaFragment", "Message", "heigthdown", "tag", item.getTag());

    }
}
