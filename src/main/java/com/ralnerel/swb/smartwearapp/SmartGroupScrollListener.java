/*
 * Uses the same direction test as the fragment's scroll listener, but for
 * SelectSmartGroupActivity. floatingButton hides when the first visible position rises above
 * selectedIndex and shows when it falls below it, and the new position is then stored in
 * selectedIndex.
 */
package com.ralnerel.swb.smartwearapp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SmartGroupScrollListener extends RecyclerView.OnScrollListener {
    final SelectSmartGroupActivity activity;

    SmartGroupScrollListener(SelectSmartGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Main handler for the FAB visibility in the list
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > activity.selectedIndex) {
            // loadedFlag is set true when the button hides and false when it shows.
            activity.floatingButton.hide();
            activity.loadedFlag = true;
        } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < activity.selectedIndex) {
            activity.floatingButton.show();
            activity.loadedFlag = false;
        }
        // selectedIndex holds the previous first visible position for the next comparison.
        activity.selectedIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
