/*
 * Sends the media key for the stored player name; MediaControlRunnable posts this 500 ms after it
 * launches the default player.
 */
package com.ralnerel.swb.smartwearapp;

class MediaControlDelayRunnable implements Runnable {
    final MediaControlRunnable mediaControlRunnable;

    MediaControlDelayRunnable(MediaControlRunnable mediaControlRunnable) {
        this.mediaControlRunnable = mediaControlRunnable;
    }

    public void run() {
        AppUtils.sendMediaKey(mediaControlRunnable.context, mediaControlRunnable.playerName);
    }
}
