/*
 * Passes every touch on the panel view to the panel's own onTouch handler.
 */
package com.ralnerel.swb.link.items;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener {
    final MediaPlayerItem panel;
    final Context context;

    PanelTouchListener(MediaPlayerItem mediaPlayerItem, Context context) {
        panel =  mediaPlayerItem;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        panel.onTouch(context, event);
        // Returning false leaves the event unconsumed, so the view's other listeners, such as
        // click handling, still receive it.
        return false;
    }
}
