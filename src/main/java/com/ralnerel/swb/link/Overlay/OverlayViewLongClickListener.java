package com.ralnerel.swb.link.Overlay;

import android.view.View;

/**
 * Forwards long clicks to owner.onOverlayLongClick; returning true consumes the event.
 */
class OverlayViewLongClickListener implements View.OnLongClickListener
{
    final BaseOverlayView2 owner;
    
    OverlayViewLongClickListener(BaseOverlayView2 inOwner)
    {
        owner = inOwner;
    }

    @Override
    public boolean onLongClick(View view)
    {
        return owner.onOverlayLongClick();
    }
}
