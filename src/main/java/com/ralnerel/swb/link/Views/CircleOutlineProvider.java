package com.ralnerel.swb.link.Views;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The view's outline is the circle inscribed in its bounds, so clipping keeps it round.
 */
class CircleOutlineProvider extends ViewOutlineProvider {
    final PlayPauseView view;

    CircleOutlineProvider(PlayPauseView view) {
        this.view = view;
    }

    @Override
    public void getOutline(View v, Outline outline) {
        int size = Math.min(v.getWidth(), v.getHeight());
        outline.setOval(0, 0, size, size);
    }
}
