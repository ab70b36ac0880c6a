/*
 * Fades views in and out with the view's property animator; a fade-out ends in FadeOutListener,
 * which applies the requested visibility.
 */
package com.ralnerel.swb.link.control;

import android.view.View;

public class FadeHelper {

    /**
     * Stays false until setFadeDuration gets a value of zero or more; until then the animator's
     * own duration is used, and negative values are ignored.
     */
    private boolean fadeEnabled = false;
    private long fadeDuration = 300;

    public void setFadeDuration( long duration) {
        if (duration >= 0) {
            fadeEnabled = true;
            fadeDuration = duration;
        }
    }
    public void fadeOut( View containerView, int visibility) {

        if (containerView.getVisibility() == View.VISIBLE) {
            if ((visibility == View.INVISIBLE) || (visibility == View.GONE)) {
                if (fadeEnabled) {
                    containerView.animate().setDuration(fadeDuration);
                }
                containerView.animate().alpha(0.0f).setListener(new FadeOutListener( this, containerView, visibility));
            }
        }
    }

    public  void fadeIn( View containerView) {

        if (containerView.getVisibility() != View.VISIBLE) {
            // Alpha is zeroed before the view becomes visible, so it never shows at full opacity
            // before the fade.
            containerView.setAlpha(0.0f);
            containerView.setVisibility(View.VISIBLE);
            if ( fadeEnabled) {
                containerView.animate().setDuration(fadeDuration);
            }
            containerView.animate().alpha(1.0f);
        }
    }
}
