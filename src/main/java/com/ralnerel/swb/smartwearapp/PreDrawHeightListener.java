/*
 * Copies the background layout's measured height into widgetSize once, on the first pre-draw pass,
 * when measuring has finished.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.ViewTreeObserver;

class PreDrawHeightListener implements ViewTreeObserver.OnPreDrawListener {
    final SetWidgetsFragment fragment;

    PreDrawHeightListener(SetWidgetsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Remove after the first run so it doesn't fire forever
        fragment.backgroundLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        fragment.widgetSize = fragment.backgroundLayout.getMeasuredHeight();
        // Returning true lets the current frame draw.
        return true;
    }
}
