/*
 * Forwards long clicks to the owning overlay's onLongPress; its result decides whether Android
 * treats the long click as consumed.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class OverlayLongClickListener3 implements View.OnLongClickListener {
    final OverlayWindowView owner;

    OverlayLongClickListener3(OverlayWindowView overlayView) {
        super();
        owner = overlayView;
    }

    public boolean onLongClick(View view) {
        return owner.onLongPress();
    }
}
