package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class PlayerTouchListener implements View.OnTouchListener {
    final Context context;
    final MediaControlsView owner;

    PlayerTouchListener(MediaControlsView owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Passes every touch to handleTouch; returning false leaves the event unconsumed,
        // so click listeners still fire.
        owner.handleTouch(context,event);
        return false;
    }
}
