/*
 * When the width-down button is clicked, sends a widthdown message to SetSwipeAreaFragment naming
 * the swipe area by its tag.
 */
package com.ralnerel.swb.link.Adapters;

import android.view.View;

import com.ralnerel.swb.link.items.SwipeArea;
import com.ralnerel.swb.smartwearapp.AppUtils;

/**
 * Parent click listener for the WidthDown button
 */
class WidthDownClickListener implements View.OnClickListener {
    final SwipeAreaAdapter parent;
    final SwipeArea item;

    WidthDownClickListener(SwipeAreaAdapter parent, SwipeArea item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The area comes from the SwipeArea passed at construction rather than the holder's
        // position, so no position check is needed.
        AppUtils.sendMessage(SwipeAreaAdapter.context, "SetSwipeAreaFragment", "Message", "widthdown", "tag", item.getTag());

    }
}
