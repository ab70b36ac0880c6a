/*
 * Attaches the music player's view to the fragment's background layout once the layout height is
 * known; otherwise it calls setPlayerView, which posts this task again 400 ms later.
 */
package com.ralnerel.swb.smartwearapp;

class DelayedPlayerAttach implements Runnable {
    final SetMusicPlayerFragment fragment;

    DelayedPlayerAttach(SetMusicPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Layout not measured yet: try again later
        if(fragment.screenHeight != 0) {
            // Clears earlier children first so a new player view replaces, rather than stacks on,
            // any previous one.
            fragment.backgroundLayout.removeAllViews();
            AppUtils.logInt(SetMusicPlayerFragment.activityContext,fragment.logTag,"backgroundx 2", fragment.backgroundX);
            fragment.backgroundLayout.addView(fragment.musicPlayer.createView(SetMusicPlayerFragment.activityContext,fragment.backgroundX, fragment.backgroundY, fragment.screenHeight));
            fragment.musicPlayer.setShown(true);
        } else {
            fragment.setPlayerView();
        }
    }
}
