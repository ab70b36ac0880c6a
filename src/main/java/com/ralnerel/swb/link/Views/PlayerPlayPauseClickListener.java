/*
 * On a tap, vibrates, switches the owner's play/pause button between played and not played, then
 * starts its animation; the new state is set before the animation starts.
 */
package com.ralnerel.swb.link.Views;

import android.content.Context;
import android.view.View;

import com.ralnerel.swb.smartwearapp.AppUtils;

class PlayerPlayPauseClickListener implements View.OnClickListener {
    final Context context;
    final PlayerView owner;

    PlayerPlayPauseClickListener(PlayerView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        AppUtils.vibrate(context, 100);
        owner.playPauseButton.setPlayed(!owner.playPauseButton.isPlayed());
        owner.playPauseButton.startAnimation();
    }
}
