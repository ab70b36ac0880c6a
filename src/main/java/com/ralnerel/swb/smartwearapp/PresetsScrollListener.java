package com.ralnerel.swb.smartwearapp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class PresetsScrollListener extends RecyclerView.OnScrollListener
{
    final WidgetPresetsFragment fragment;

    PresetsScrollListener(WidgetPresetsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // If the first visible position grew since the last call, hide() runs and presetsShown is
        // set. If it shrank, show() runs and it is cleared. If it is equal, only the position is stored.
        if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() > fragment.scrollPosition) {
            fragment.addButton.hide();
            fragment.presetsShown = true;
        } else if (((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition() < fragment.scrollPosition) {
            fragment.addButton.show();
            fragment.presetsShown = false;
        }
        fragment.scrollPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
    }



}
