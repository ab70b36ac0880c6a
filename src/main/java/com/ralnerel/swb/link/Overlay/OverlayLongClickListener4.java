/*
 * Forwards long clicks to the owner's onViewLongClick, whose result decides whether the click is
 * consumed.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class OverlayLongClickListener4 implements View.OnLongClickListener
{
    final OverlayWindowView owner;

    OverlayLongClickListener4(OverlayWindowView inOwner)
    {
        owner = inOwner;
    }

    @Override
    public boolean onLongClick(View view)
    {
        return owner.onViewLongClick();
    }
}
