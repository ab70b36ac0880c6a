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
        // If l() grew since the last call, b() runs and presetsShown is set. If it shrank, a()
        // runs and it is cleared. If it is equal, only the position is stored.
        if (((LinearLayoutManager)recyclerView.getLayoutManager()).l() > fragment.scrollPosition) {
            fragment.addButton.b();
            fragment.presetsShown = true;
        } else if (((LinearLayoutManager)recyclerView.getLayoutManager()).l() < fragment.scrollPosition) {
            fragment.addButton.a();
            fragment.presetsShown = false;
        }
        fragment.scrollPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).l();
    }



}
