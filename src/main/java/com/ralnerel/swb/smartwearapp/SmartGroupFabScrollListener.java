/*
 * Hides the fragment's floating button when the first visible row moves down the list and shows it
 * when the row moves back up. Each event is compared with the position saved at the previous one.
 */
package com.ralnerel.swb.smartwearapp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class SmartGroupFabScrollListener extends RecyclerView.OnScrollListener {
    final SelectSmartGroupFragment fragment;

    SmartGroupFabScrollListener(SelectSmartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Main handler for the FAB visibility in the list
        if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > fragment.lastFirstVisible) {
            // Example: saved 3, now 5, so the button hides. Saved 5, now 2, so it shows. Equal
            // positions leave it unchanged.
            fragment.fab.hide();
            fragment.fabShown = true;
        } else if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < fragment.lastFirstVisible) {
            fragment.fab.show();
            fragment.fabShown = false;
        }
        // Saved on every event so the next comparison uses the latest position.
        fragment.lastFirstVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }
}
