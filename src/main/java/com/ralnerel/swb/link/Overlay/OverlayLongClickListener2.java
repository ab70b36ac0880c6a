/*
 * Passes long clicks to the owning overlay window; its handleLongClick result decides whether the
 * click is consumed.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class OverlayLongClickListener2 implements View.OnLongClickListener {
    final OverlayWindowView owner;
    OverlayLongClickListener2(OverlayWindowView owner) { this.owner =  owner; };
    @Override
    public boolean onLongClick(View v) {
        return owner.handleLongClick();
    }

}
