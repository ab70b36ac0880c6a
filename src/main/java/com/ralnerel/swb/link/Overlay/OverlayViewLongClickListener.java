/*
 * Forwards long clicks to the owner's onOverlayLongClick; returning true from it, as the lock
 * screen overlay does, consumes the click.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class OverlayViewLongClickListener implements View.OnLongClickListener
{
    final OverlayWindowView owner;
    
    OverlayViewLongClickListener(OverlayWindowView inOwner)
    {
        owner = inOwner;
    }

    @Override
    public boolean onLongClick(View view)
    {
        return owner.onOverlayLongClick();
    }
}
