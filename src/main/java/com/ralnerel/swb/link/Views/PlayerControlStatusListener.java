/*
 * Holds its PlayerView and context as the status listener given to the play/pause button; it
 * declares no callbacks.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;

class PlayerControlStatusListener implements ControlStatusChangeListener {
    final Context context;
    final PlayerView owner;

    PlayerControlStatusListener(PlayerView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }
}
