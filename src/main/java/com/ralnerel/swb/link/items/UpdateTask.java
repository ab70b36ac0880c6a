/*
 * Starts the media player panel's counting when run, so it can be posted to a handler.
 */
package com.ralnerel.swb.link.items;

class UpdateTask implements Runnable {
    final MediaPlayerItem panel;

    UpdateTask(MediaPlayerItem mediaPlayerItem) {
        panel = mediaPlayerItem;
    }

    @Override
    public void run() {
        panel.startCounting();
    }
}
