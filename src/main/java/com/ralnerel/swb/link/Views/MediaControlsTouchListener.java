/*
 * Forwards every touch on its view to MediaControlsView.handleTouch for swipe detection, using the
 * context given at construction.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class MediaControlsTouchListener implements View.OnTouchListener {
    final Context context;
    final MediaControlsView owner;

    MediaControlsTouchListener(MediaControlsView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.handleTouch(context, event);
        // Returning false leaves the event unconsumed, so the view still processes it and its
        // click listener can fire.
        return false;
    }
}
