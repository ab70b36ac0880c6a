/*
 * Passes each long click straight to the target OverlayWindowView's onLongPress, and whatever that
 * returns tells Android whether the click was consumed.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class CustomLongClickListener implements View.OnLongClickListener {
    final OverlayWindowView target;

    CustomLongClickListener(OverlayWindowView target) {
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        return target.onLongPress();
    }
}
