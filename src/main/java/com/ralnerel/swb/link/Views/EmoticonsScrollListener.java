/*
 * Scroll listener for the emoticon grid that asks the RecyclerView's layout manager for the first
 * visible item position on every scroll. The cast to LinearLayoutManager holds because
 * GridLayoutManager extends it.
 */
package com.ralnerel.swb.link.Views;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class EmoticonsScrollListener extends RecyclerView.OnScrollListener {
    final EmoticonsView owner;

    EmoticonsScrollListener(EmoticonsView owner) {

        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.findFirstVisibleItemPosition();
    }
}
