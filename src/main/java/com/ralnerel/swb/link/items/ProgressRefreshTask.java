/*
 * Refreshes the player panel on each tick: it updates the progress arc, updates the title text
 * when it changes, and turns or resets the cover, then schedules itself again.
 */
package com.ralnerel.swb.link.items;

class ProgressRefreshTask implements Runnable {
    final MediaPlayerItem panel;

    ProgressRefreshTask(MediaPlayerItem mediaPlayerItem) {
        panel = mediaPlayerItem;
    }

    @Override
    public void run() {
        panel.progressArc.setProgress(panel.getProgress());

        // pendingFilter caches the last title shown, so the text view is only rewritten when the
        // title changes.
        if (!panel.pendingFilter.equals(panel.getTrackTitle())) {
            panel.timeText.setText(panel.getTrackTitle());
            panel.pendingFilter = panel.getTrackTitle();
        }

        panel.lastScale = panel.getProgress();
        if (panel.shouldRotate()) {
            // The angle grows by rotationSpeed on every tick, which sets how fast the cover turns.
            panel.rotationAngle += 1 * panel.rotationSpeed;
            if (panel.isCoverIsSquare())
                panel.coverSquare.setRotation(panel.rotationAngle);
            else
                panel.coverCircle.setRotation(panel.rotationAngle);
        } else {
            if (panel.isCoverIsSquare())
                panel.coverSquare.setRotation(0);
            else
                panel.coverCircle.setRotation(0);
        }

        panel.resetState();
        // Reposting itself with rotateDelay makes this run repeatedly on the panel's handler.
        panel.handler.postDelayed(this, panel.rotateDelay);
    }
}
