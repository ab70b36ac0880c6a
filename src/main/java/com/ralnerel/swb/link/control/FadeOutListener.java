/*
 * Finishes a fade-out: restores alpha to 1, applies the requested visibility, then removes itself
 * from the animator so a later fadeIn on the same view does not run it again.
 */
package com.ralnerel.swb.link.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {
    final FadeHelper helper;
    final View view;
    final int visibility;
    FadeOutListener(FadeHelper fh, View containerView, int visibility) {
        this.helper = fh;
        this.view = containerView;
        this.visibility = visibility;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        view.setAlpha(1.0f);
        view.setVisibility(visibility);
        view.animate().setListener(null);
    }
}
