/*
 * Forwards a long click on whatever view it is set on to the given overlay's handleLongClick.
 */
package com.ralnerel.swb.link.Overlay;

import android.view.View;

class ViewLongClickListener implements View.OnLongClickListener {
    final OverlayWindowView item;

    ViewLongClickListener(OverlayWindowView item) {
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v)
    {return item.handleLongClick();}
}
