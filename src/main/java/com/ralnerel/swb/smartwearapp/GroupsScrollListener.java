package com.ralnerel.swb.smartwearapp;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class GroupsScrollListener extends RecyclerView.OnScrollListener
{
    final WidgetGroupsFragment fragment;

    GroupsScrollListener(WidgetGroupsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // If l() grew since the last call, b() runs and hidden is set. If it shrank, a() runs and
        // hidden is cleared. If it is equal, only the position is stored.
        if (((LinearLayoutManager)recyclerView.getLayoutManager()).l() > fragment.scrollPosition) {
            fragment.addButton.b();
            fragment.hidden = true;
        } else if (((LinearLayoutManager)recyclerView.getLayoutManager()).l() < fragment.scrollPosition) {
            fragment.addButton.a();
            fragment.hidden = false;
        }
        fragment.scrollPosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).l();
    }



}
