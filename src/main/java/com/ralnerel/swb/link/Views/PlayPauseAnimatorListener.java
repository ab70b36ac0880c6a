/*
 * Redraws the play/pause button on every animation frame by invalidating it whenever the animator
 * publishes a new value.
 */
package com.ralnerel.swb.link.Views;

import android.animation.ValueAnimator;

class PlayPauseAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayPauseButton button;

    PlayPauseAnimatorListener(PlayPauseButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        button.invalidate();
    }
}
