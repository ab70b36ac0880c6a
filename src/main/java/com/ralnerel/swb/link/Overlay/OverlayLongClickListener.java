/*
 * Forwards a long click to the overlay's handleLongClick, whose combined hook result tells Android
 * whether the click was consumed.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class OverlayLongClickListener implements View.OnLongClickListener {
    final OverlayWindowView overlay;

    OverlayLongClickListener(OverlayWindowView overlay) {
        this.overlay = overlay;
    }

    @Override
    public boolean onLongClick(View v)
    {return overlay.handleLongClick();}
}
