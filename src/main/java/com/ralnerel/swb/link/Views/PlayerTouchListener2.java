/*
 * Logs every touch on the play/pause button under the owner's eventName, then passes the event to
 * PlayerView.handleTouch for gesture handling.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PlayerTouchListener2 implements View.OnTouchListener {
    final Context context;
    final PlayerView owner;

    PlayerTouchListener2(PlayerView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppUtils.logEvent(context, owner.eventName, "playPauseButton", "playPauseButton");
        owner.handleTouch(context, event);
        // Returning false lets the button handle the event too, so its click listener can still
        // run.
        return false;
    }
}
