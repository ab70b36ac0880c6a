/*
 * Forwards every long click on the view it is attached to into the target OverlayWindowView's
 * onLongPress, returning that result as the consumed flag.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class BaseLongClickListener implements View.OnLongClickListener {
    final OverlayWindowView target;

    BaseLongClickListener(OverlayWindowView target) {
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        return target.onLongPress();
    }
}
