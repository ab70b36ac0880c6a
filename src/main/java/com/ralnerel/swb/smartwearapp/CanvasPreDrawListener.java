/*
 * One-shot pre-draw hook that re-measures the canvas: it stores the background layout's measured
 * height as widgetSize, the scale CanvasTouchListener divides touch positions by, and logs height
 * and width.
 */
package com.ralnerel.swb.smartwearapp;

import android.view.ViewTreeObserver;

class CanvasPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final CanvasTouchListener touchListener;


    CanvasPreDrawListener(CanvasTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps it from running again on every later frame.
        touchListener.owner.backgroundLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        touchListener.owner.widgetSize = touchListener.owner.backgroundLayout.getMeasuredHeight();
        AppUtils.logInt(SetWidgetsFragment.activity, touchListener.owner.logTag, "screenheight", touchListener.owner.widgetSize);
        AppUtils.logInt(SetWidgetsFragment.activity, touchListener.owner.logTag, "screenwidth", touchListener.owner.backgroundLayout.getMeasuredWidth());
        return true;
    }
}
