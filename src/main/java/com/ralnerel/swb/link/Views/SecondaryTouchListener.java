package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class SecondaryTouchListener implements View.OnTouchListener {
    final Context context;
    final MediaControlsView owner;

    SecondaryTouchListener(MediaControlsView owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // Passes every touch to handleTouch; returning false leaves the event unconsumed,
        // so click listeners still fire.
        owner.handleTouch(context,event);
        return false;
    }

}
