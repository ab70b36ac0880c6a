/*
 * Sends every touch on the grid to GridAppView.handleTouch and consumes only the swipes that close
 * the grid.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.MotionEvent;
import android.view.View;

final class GridAppTouchListener implements View.OnTouchListener {

    public boolean onTouch(View view, MotionEvent ev) {
        return GridAppView.handleTouch(ev);

    }
}
